/*
 * Holds string constants only, with no methods: short labels for WSDL element kinds and category
 * roles, then groups of name, key and description strings for the tModels that describe WSDL
 * entity types, XML namespaces, XML local names, portType references, protocols and transports.
 * Any class that implements the interface can use the constants without qualifying them. Interface
 * fields are implicitly public, static and final, so the explicit modifiers change nothing.
 */
package electric.uddi;

/**
 * 
 * This class contains static final strings that define the mapping
 * of WSDL elements to UDDI entities.
 *
 *
 */
public interface IWsdlMappingConstants {
    /**
     * Both are plain lowercase words, and String.equals against them is case-sensitive.
     */
    final public static String HTTP = "http";
    final public static String OTHER = "other";

    /**
     * These three spell the WSDL local names portType, binding and service exactly, so they can be
     * compared directly with element names.
     */
    final public static String PORT_TYPE = "portType";
    final public static String BINDING = "binding";
    final public static String SERVICE = "service";


    /**
     * One category label for each element kind above, followed by finer labels for SOAP and HTTP
     * bindings, HTTP transport, service name, namespace and portType references.
     */
    final public static String PORT_TYPE_CATEGORY = "portTypeCategory";
    final public static String BINDING_CATEGORY = "bindingCategory";
    final public static String SERVICE_CATEGORY = "serviceCategory";

    final public static String SOAP_BINDING_CATEGORY =  "soapBindingCategory";
    final public static String HTTP_BINDING_CATEGORY =  "httpBindingCategory";

    final public static String HTTP_TRANSPORT_CATEGORY = "httpTransportCategory";
    final public static String SERVICE_NAME_CATEGORY = "serviceNameCategory";
    final public static String NAMESPACE_CATEGORY = "namespaceCategory";
    final public static String PORT_TYPE_REFERENCE_CATEGORY = "portTypeReferenceCategory";

    /*
     * tModel names, keys and descriptions
     */
    final public static String WSDL_ENTITY_TYPE_TMODEL_NAME =
        "uddi-org:wsdl:types";
    /**
     * Each tModel below is given as a NAME, KEY and DESC triple sharing one prefix, and the KEY is
     * a fixed uuid: string literal. Keep the three of a group together when adding or changing
     * one.
     */
    final public static String WSDL_ENTITY_TYPE_TMODEL_KEY =
        "uuid:6e090afa-33e5-36eb-81b7-1ca18373f457";
    final public static String WSDL_ENTITY_TYPE_TMODEL_DESC =
        "WSDL Type Category System";

    final public static String XML_NAMESPACE_TMODEL_NAME =
        "uddi-org:xml:namespace";
    final public static String XML_NAMESPACE_TMODEL_KEY =
        "uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824";
    final public static String XML_NAMESPACE_TMODEL_DESC =
        "A category system used to indicate namespaces";

    final public static String XML_LOCAL_NAME_TMODEL_NAME =
        "uddi-org:xml:localName";
    final public static String XML_LOCAL_NAME_TMODEL_KEY =
        "uuid:2ec65201-9109-3919-9bec-c9dbefcaccf6";
    final public static String XML_LOCAL_NAME_TMODEL_DESC =
        "A category system used to indicate XML local names";

    final public static String PORT_TYPE_REFERENCE_TMODEL_NAME =
        "uddi-org:wsdl:portTypeReference";
    final public static String PORT_TYPE_REFERENCE_TMODEL_KEY =
        "uuid:082b0851-25d8-303c-b332-f24a6d53e38e";
    final public static String PORT_TYPE_REFERENCE_TMODEL_DESC =
        "A category system used to reference a wsdl:portType tModel";

    /*
     * protocol and transport tModels
     */
    final public static String PROTOCOL_CATEGORIZATION_TMODEL_NAME =
        "uddi-org:wsdl:categorization:protocol";
    /**
     * The protocol and transport categorization tModels are each followed by one value tModel:
     * SOAP after protocol and HTTP after transport.
     */
    final public static String PROTOCOL_CATEGORIZATION_TMODEL_KEY =
        "uuid:4dc74177-7806-34d9-aecd-33c57dc3a865";
    final public static String PROTOCOL_CATEGORIZATION_TMODEL_DESC =
        "Category system used to describe the protocol supported by a wsdl:binding";

    final public static String SOAP_PROTOCOL_TMODEL_NAME =
        "uddi-org:protocol:soap";
    final public static String SOAP_PROTOCOL_TMODEL_KEY =
        "uuid:aa254698-93de-3870-8df3-a5c075d64a0e";
    final public static String SOAP_PROTOCOL_TMODEL_DESC =
        "A tModel that represents the SOAP 1.1 protocol";

    final public static String TRANSPORT_CATEGORIZATION_TMODEL_NAME =
        "uddi-org:wsdl:categorization:transport";
    final public static String TRANSPORT_CATEGORIZATION_TMODEL_KEY =
        "uuid:e5c43936-86e4-37bf-8196-1d04b35c0099";
    final public static String TRANSPORT_CATEGORIZATION_TMODEL_DESC =
        "Category system used to describe the transport supported by a wsdl:binding";

    final public static String HTTP_PROTOCOL_TMODEL_NAME =
        "uddi-org:protocol:http";
    final public static String HTTP_PROTOCOL_TMODEL_KEY =
        "uuid:6e10b91b-babc-3442-b8fc-5a3c8fde0794";
    final public static String HTTP_PROTOCOL_TMODEL_DESC =
        "A tModel that represents the HTTP protocol";
}
