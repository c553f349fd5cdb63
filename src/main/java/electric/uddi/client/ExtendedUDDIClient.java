package electric.uddi.client;

import electric.getpost.wsdl.HTTPBinding;
import electric.soap.wsdl.SOAPBinding;
import electric.uddi.AccessPoint;
import electric.uddi.Category;
import electric.uddi.FindServices;
import electric.uddi.FindTModels;
import electric.uddi.FindTaxonomies;
import electric.uddi.GetTaxonomy;
import electric.uddi.IPublicationCommand;
import electric.uddi.Name;
import electric.uddi.Overview;
import electric.uddi.SaveTaxonomies;
import electric.uddi.Service;
import electric.uddi.ServiceInfos;
import electric.uddi.TModel;
import electric.uddi.TModelInfo;
import electric.uddi.TModelInfos;
import electric.uddi.TModelInstance;
import electric.uddi.UDDIException;
import electric.uddi.taxonomy.KeyValuePair;
import electric.uddi.taxonomy.Taxonomies;
import electric.uddi.taxonomy.Taxonomy;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.wsdl.Binding;
import electric.wsdl.Port;
import electric.wsdl.PortType;
import electric.wsdl.WSDL;
import electric.wsdl.loader.WSDLLoader;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The ExtendedUDDIClient class is a client extension that uses WSDL
 * documents to manipulate UDDI registries.
 *
 * @see electric.uddi.taxonomy.Taxonomy
 * @see electric.uddi.client.UDDIClient
 */
public class ExtendedUDDIClient extends UDDIClient
{
  /**
   * ExtendedUDDIClient constructor
   * @param inquiryURL URL of the inquiry UDDI node.
   * @param publicationURL URL of the publication UDDI node.
   * @param user user name for accessing node.
   * @param password password for accessing node.
   */

  public ExtendedUDDIClient( String inquiryURL, String publicationURL, String user, String password )
    throws UDDIException
  {
    super( inquiryURL, publicationURL, user, password );
  }

  /**
   * Save a Taxonomy on a UDDI node.
   *
   * @param taxonomy - taxonomy to save
   *
   * @return the taxonomy saved on the UDDI node
   *
   * @throws UDDIException
   */
  public Taxonomy saveTaxonomy( Taxonomy taxonomy )
    throws UDDIException
  {
    // Wraps the taxonomy in a one-element array and returns the first entry of the saved result.
    return saveTaxonomies( new Taxonomy[]{ taxonomy } )[ 0 ];
  }

  /**
   * Save one or more Taxonomies on a UDDI node
   *
   * @param taxonomies - taxonomies to save
   *
   * @return the taxonomies saved on the UDDI node
   *
   * @throws UDDIException
   */
  public Taxonomy[] saveTaxonomies( Taxonomy[] taxonomies )
    throws UDDIException
  {
    IPublicationCommand command = new SaveTaxonomies( taxonomies );
    // The invoke result is cast to Taxonomies, so the publication command must return that type.
    return ( (Taxonomies) invoke( command ) ).list;
  }

  /**
   * Finds Taxonomy tModels
   *
   * @return a list of TModelInfo values associated with any tModels that are
   * Taxonomies.
   *
   * @throws UDDIException
   */
  public TModelInfo[] findTaxonomies()
    throws UDDIException
  {
    // Only tModels that are taxonomies are listed. The result is the list field of the returned
    // TModelInfos.
    return ( (TModelInfos)(invoke( new FindTaxonomies() )) ).list;
  }

  /**
   * Returns a Taxonomy for a tModelKey value.
   *
   * @param taxonomyKey - tModelKey value for the privleged tModel (an namespace)
   *
   * @return the requested Taxonomy
   *
   * @throws UDDIException
   */
  public Taxonomy getTaxonomy( String taxonomyKey )
    throws UDDIException
  {
    return (Taxonomy) invoke( new GetTaxonomy( taxonomyKey ) );
  }

  /**
   * <p>Publish a service desribed by a WSDL document at a particular
   * businessKey value.
   *
   * @param wsdlUrl - the URL of the WSDL document
   * @param businessKey - a business Key value
   *
   * @return the new Service created by this method call
   *
   * @see electric.wsdl.loader.WSDLLoader
   */
  public Service publishWsdl( String wsdlUrl, String businessKey )
    throws Exception
  {
    // Loading fails before anything is written to the registry when the URL cannot be read or
    // parsed.
    WSDL wsdl = WSDLLoader.getWSDL( wsdlUrl );

    // create a namespaceCategory, attach it to all structures
    // associated with this WSDL document
    String targetNamespace = wsdl.getTargetNamespace();
    // Every tModel and service from this document carries this category, so portTypes, bindings
    // and services with equal names in different target namespaces are told apart in the registry.
    Category nameSpaceCategory = new Category( "namespaceCategory", targetNamespace, "uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824" );

    // create an Overview that is shared between TModels generated as a result of
    // this WSDL documet
    Overview overview = new Overview();
    // One Overview instance is set on every tModel saved from this document, so all of them point
    // back to the same WSDL URL.
    overview.setOverviewURL( wsdlUrl );

    // map the portTypes defined in this WSDL document to TModels
    Hashtable portTypeToTModel = mapPortTypesToTModel( wsdl.getPortTypes(), nameSpaceCategory, overview );

    // now map the Bindings defined in this WSDL document to TModels
    Hashtable bindingToTModel = mapBindingsToTModel( wsdl.getBindings(), portTypeToTModel, nameSpaceCategory, overview );

    // save a UDDI business Service defined by the ports
    // in this WSDLDocument

    return mapServiceToService( wsdl.getServices(), nameSpaceCategory, portTypeToTModel, bindingToTModel, businessKey );
  }

  /**
   * Removes the portType tModels defined in the given WSDL document
   */

  public void unpublishWsdl( String wsdlUrl, String businessKey )
    throws Exception
  {
    // The document is loaded again, so it must still be reachable at the same URL and keep the
    // same target namespace and names as when it was published.
    WSDL wsdl = WSDLLoader.getWSDL( wsdlUrl );

    // create a namespaceCategory so that we can distinguish between
    // WSDL documents whose portType and Binding names collide
    String targetNamespace = wsdl.getTargetNamespace();
    Category nameSpaceCategory = new Category( "namespaceCategory", targetNamespace, "uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824" );


    // delete the TModels associated with the PortType
    // elements from this WSDL document
    String[] tmodelKeys = deleteTModelsForPortTypes( wsdl.getPortTypes(), nameSpaceCategory );

    // now look up the TModels associated with the Binding
    // elements from this wsdl document
    deleteTModelsForBindings( wsdl.getBindings(), nameSpaceCategory, tmodelKeys );
  }

  /**
   * Deletes all TModels for the PortTypes that were defined in this WSDL document.
   * String[] - the tModelKeys for all tModels deleted
   */
  private String[] deleteTModelsForPortTypes( Enumeration portTypes, Category nameSpaceCategory )
    throws UDDIException
  {
    // Starts out empty. Each deleted key is appended, so the result is empty when nothing matched.
    String[] tmodelKeys = new String[ 0 ];

    while( portTypes.hasMoreElements() )
    {
      PortType portType = (PortType) portTypes.nextElement();

      // get the name of the interface
      String portTypeName = portType.getName();

      // find the TModels that have the given name:
      //   1. portTypeCategory
      //   2. namespaceCategory for wsdl document targetNamespace
      Category[] categories = new Category[]{ UDDIUtil.getPortTypeCategory(), nameSpaceCategory };

      // Only tModels carrying both the portType category and this document's namespace category
      // are found, so same-named portTypes from other namespaces are not deleted.
      TModelInfos result = findTModelsForPortType( portTypeName, categories );

      // delete each of the TModels by tModelKey
      for( int i = 0; i < result.list.length; i++ )
      {
        String tModelKey = result.list[ i ].getTModelKey();
        // Each tModel is deleted as soon as it is found. A failure partway through leaves the
        // earlier deletions in place.
        deleteTModel( tModelKey );

        // add this to the list of deleted tModelKeys
        tmodelKeys = (String[]) ArrayUtil.addElement( tmodelKeys, tModelKey );
      }
    }

    return tmodelKeys;
  }

  /**
   * Looks up the TModels for the Bindings that were defined in this WSDL document;
   * nothing is deleted.
   * @param tmodelKeys - a list of already deleted tModelKeys
   */
  private void deleteTModelsForBindings( Enumeration bindings, Category nameSpaceCategory, String[] tmodelKeys )
    throws UDDIException
  {
    while( bindings.hasMoreElements() )
    {
      Binding binding = (Binding) bindings.nextElement();

      // get the name of the binding
      String bindingName = binding.getName();

      // find the TModels that have the given name:
      //   1. portTypeCategory
      //   2. namespaceCategory for wsdl document targetNamespace
      Category[] categories = new Category[]{ UDDIUtil.getPortTypeCategory(), nameSpaceCategory };

      // The query uses the portType category, not the binding category. Its result is discarded
      // and nothing is deleted.
      FindTModels query = new FindTModels( bindingName, null, categories, null );

      findTModels( query );
    }
  }

  /**
   * Finds tModels of category portType
   */
  private TModelInfos findTModelsForPortType( String portTypeName, Category[] categories )
    throws UDDIException
  {
    FindTModels query = new FindTModels( portTypeName, null, categories, null );
    return findTModels( query );
  }

  /**
   * Save a TModel that corresponds to the portType defined in this WSDL
   * documet associated with a tModelKey value into a Hastable keyed by
   * WSDL portType object
   *
   * @param portTypes - the portTypes defined in this document
   * @param nameSpaceCategory - the namespace category of this document
   * @param overview - an WSDL Overview value
   *
   * @returns Hashtable
   */
  private Hashtable mapPortTypesToTModel( Enumeration portTypes, Category nameSpaceCategory, Overview overview )
    throws UDDIException
  {
    // Holds the portType tModels saved during this call and those already found in the registry.
    Hashtable portTypeToTModel = new Hashtable( 5 );

    // for each portType in the set of portTypes from this document
    while( portTypes.hasMoreElements() )
    {
      PortType portType = (PortType) portTypes.nextElement();

      // get the name of the interface
      String portTypeName = portType.getName();

      // find the TModels in this registry that have the given name
      // and were categorized by this document's namespace
      Category[] categories = new Category[]{ UDDIUtil.getPortTypeCategory(), nameSpaceCategory };

      // A match needs both the portType category and this document's namespace category, so a
      // portType name already published from a different namespace does not block creating a new
      // tModel.
      TModelInfos result = findTModelsForPortType( portTypeName, categories );

      // if there are none
      if( result.list.length == 0 )
      {
        // create a TModel for this portType
        TModel portTypeTModel = new TModel( portTypeName );
        portTypeTModel.setCategories( categories );
        portTypeTModel.setOverview( overview );
        // The saved tModel replaces the local one because the registry assigns the tModelKey. That
        // key is needed for the taxonomy entry below and for the binding categories.
        portTypeTModel = saveTModel( portTypeTModel );

        // and cache this TModel by this portType for future use
        portTypeToTModel.put( portType, portTypeTModel );

        // add reference to the portTypeReferenceTaxonomy
        Taxonomy portTypeReferenceTaxonomy = getTaxonomy( "uuid:082b0851-25d8-303c-b332-f24a6d53e38e" );
        // The new entry is keyed by the portType name and holds the registry-assigned tModelKey,
        // which is why this runs only after saveTModel.
        portTypeReferenceTaxonomy.addCategory( new KeyValuePair( portTypeTModel.getName(), portTypeTModel.getTModelKey(), null ) );
        // Each new portType tModel fetches, extends and saves the whole reference taxonomy,
        // costing one get and one save per portType.
        saveTaxonomy( portTypeReferenceTaxonomy );
      }
      else
        portTypeToTModel.put( portType, getTModel( result.list[ 0 ].getTModelKey() ) );
    }

    return portTypeToTModel;
  }

  /**
   * Save a set of TModels that correspond to the Bindings defined in this WSDL
   * documet into a Hastable keyed by WSDL Binding object
   *
   * @param bindings - the bindings defined in this document
   * @param portTypeToTModel - a mapping of portTypes to tModels
   * @param nameSpaceCategory - the namespace category of this document
   * @param overview - an WSDL Overview value
   *
   * @returns Hashtable
   */
  private Hashtable mapBindingsToTModel( Enumeration bindings, Hashtable portTypeToTModel, Category nameSpaceCategory, Overview overview )
    throws UDDIException
  {
    // Holds the binding tModels saved during this call and those already found in the registry.
    Hashtable bindingToTModel = new Hashtable( 5 );

    // now for each WSDL Binding defined in this document
    while( bindings.hasMoreElements() )
    {
      Binding binding = (Binding) bindings.nextElement();

      // get the portType to which the binding is attached
      // we need to attach this to the Tmodel that is associated with the binding
      PortType portType = binding.getPortType();
      // The lookup uses the PortType object returned by the binding.
      TModel portTypeTModel = (TModel) portTypeToTModel.get( portType );

      if( portTypeTModel == null )
      {
        // A binding whose portType has no entry in the table stops the whole publish. Tmodels
        // already saved in earlier steps stay in the registry.
        throw new RuntimeException( "the " + binding.getName() + " binding does not have a corresponding portType" );
      }
      else
      {
        // add this category to the binding, whith the tModelKeyRef value set
        // to point to the portType tModel that represents this WSDL portType
        Category portTypeCategory = new Category( "portTypeReferenceCategory", portTypeTModel.getTModelKey(), "uuid:082b0851-25d8-303c-b332-f24a6d53e38e" );

        // compute all of the categories that belong on the TModel that corresponds to the binding
        Category[] categories = new Category[]{ UDDIUtil.getBindingCategory(), nameSpaceCategory, portTypeCategory, UDDIUtil.getWsdlSpecCategory() };

        // The categories differ by binding kind. SOAP bindings get a SOAP category, plus a
        // transport category only for the HTTP transport URI. HTTP bindings get an HTTP binding
        // category. Any other binding gets neither.
        if( binding instanceof SOAPBinding )
        {
          Category soapBindingCategory = new Category( "soapBindingCategory", "uuid:aa254698-93de-3870-8df3-a5c075d64a0e", "uuid:4dc74177-7806-34d9-aecd-33c57dc3a865" );
          // ArrayUtil.addElement returns a new array, so the result must be assigned back to
          // categories.
          categories = (Category[]) ArrayUtil.addElement( categories, soapBindingCategory );

          // only the HTTP transport gets a transport category
          if( ((SOAPBinding)binding).getTransport().equals( "http://schemas.xmlsoap.org/soap/http" ) )
          {
            Category httpTransportCategory = new Category( "httpTransportCategory", "uuid:68DE9E80-AD09-469D-8A37-088422BFBC36", "uuid:e5c43936-86e4-37bf-8196-1d04b35c0099" );
            categories = (Category[]) ArrayUtil.addElement( categories, httpTransportCategory );
          }
        }
        else if( binding instanceof HTTPBinding )
        {
          Category httpBindingCategory = new Category( "httpBindingCategory", "uuid:6e10b91b-babc-3442-b8fc-5a3c8fde0794", "uuid:4dc74177-7806-34d9-aecd-33c57dc3a865" );
          categories = (Category[]) ArrayUtil.addElement( categories, httpBindingCategory );
        }

        // get the name of the binding
        String bindingName = binding.getName();

        // now search this node using the set of previously created categories to see if there are any
        // TModels (created by a previous publication) that use these categories (of structure
        // Binding)
        FindTModels query = new FindTModels( bindingName, null, categories, null );
        // The search uses the full category set, including the binding-kind and transport
        // categories. A tModel with the same name but a different category set does not count as a
        // match.
        TModelInfos result = findTModels( query );

        // if there are none
        if( result.list.length == 0 )
        {
          // create a TModel for this Binding
          TModel bindingTModel = new TModel( bindingName );
          bindingTModel.setCategories( categories );
          bindingTModel.setOverview( overview );
          bindingTModel = saveTModel( bindingTModel );

          // and cache this TModel by this binding for future use
          bindingToTModel.put( binding, bindingTModel );
        }
        else
          bindingToTModel.put( binding, getTModel( result.list[ 0 ].getTModelKey() ) );
      }
    }

    return bindingToTModel;
  }

  /**
   * Maps the services defined in this WSDL document to UDDI Services and save them.
   *
   * @param services - the services defined in this document
   * @param nameSpaceCategory - the namespace category of this document
   * @param portTypeToTModel - a mapping of portTypes to tModels
   * @param bindingToTModel - a mapping of bindings to tModels
   * @param businessKey - the business the services are saved into
   *
   * @return the first saved Service, or null if none was saved
   */
  private Service mapServiceToService( Enumeration services, Category nameSpaceCategory, Hashtable portTypeToTModel, Hashtable bindingToTModel, String businessKey )
    throws UDDIException
  {
    // a list of UDDIServices to be saved into the businessEntity specified by the businessKey
    Service[] list = new Service[ 0 ];

    // for each WSDL Service in this document
    while( services.hasMoreElements() )
    {
      electric.wsdl.Service wsdlService = (electric.wsdl.Service) services.nextElement();

      // build a category for this service name
      Category serviceNameCategory = new Category( "serviceNameCategory", wsdlService.getName(), "uuid:2ec65201-9109-3919-9bec-c9dbefcaccf6" );

      // and use it in a query against the registry to see if we already have a matching service there
      Category[] categories = new Category[]{ UDDIUtil.getServiceCategory(), nameSpaceCategory, serviceNameCategory };

      String serviceName = wsdlService.getName();
      FindServices query = new FindServices( businessKey, new Name[]{ new Name( serviceName ) }, categories, null, null );

      ServiceInfos result = findServices( query );

      // only services that are not found are created
      if( result.list.length > 0 )
      {
        // a service already exists corresponding to this serviceName, category
        // continue

        // this is done to avoid registry entry collisions caused by mulitple wsdl documents
        // being define serviceNames as the same name (eg: GetQuoteService) using different namespaces
        continue;
      }

      Service uddiService = new Service( serviceName );
      uddiService.setBusinessKey( businessKey );
      uddiService.setCategories( categories );

      // each WSDL Service is made up of a list of WSDL ports
      Port[] ports = wsdlService.getPorts();

      for( int i = 0; i < ports.length; i++ )
      {
        Port port = ports[ i ];

        // create an instance of the binding
        // get the stored binding TModel
        Binding wsdlBinding = port.getBinding();
        // The table has an entry for every binding of this document.
        TModel bindingTModel = (TModel) bindingToTModel.get( wsdlBinding );

        // make a tModelRef to this binding
        TModelInstance bindingInstance = new TModelInstance( bindingTModel.getTModelKey() );

        // add the port name as an instance parm - will be used to operate on individual ports
        bindingInstance.setInstanceParms( port.getName() );

        // make an instance of the portType
        // get the stored portType TModel using the binding to portType lookup
        PortType portType = wsdlBinding.getPortType();
        // The portType tModel is found through the binding's portType, not through the port. This
        // uses the same key object as the table built in mapPortTypesToTModel.
        TModel portTypeTModel = (TModel) portTypeToTModel.get( portType );

        // make a tModelRef
        TModelInstance tModelInstance = new TModelInstance( portTypeTModel.getTModelKey() );

        // create a UDDIBinding for the WSDL binding
        electric.uddi.Binding uddiBinding = new electric.uddi.Binding();

        // add the tModel to the set of tModels for the binding
        uddiBinding.addTModelInstance( bindingInstance );
        // Every UDDI binding references two tModels: the binding tModel first, then the portType
        // tModel.
        uddiBinding.addTModelInstance( tModelInstance );

        // give the binding an AccessPoint
        String endpoint = port.getEndpoint().toString();
        // Any endpoint starting with "http", including "https", is given the "http" URL type.
        // Every other endpoint is given "other".
        AccessPoint accessPoint = new AccessPoint( endpoint, endpoint.startsWith( "http" ) ? "http" : "other" );
        uddiBinding.setAccessPoint( accessPoint );

        // add this to the service
        uddiService.addBinding( uddiBinding );
      }

      // Services are collected and saved together in a single saveServices call after the loop.
      list = (Service[]) ArrayUtil.addElement( list, uddiService );
    }

    // Only the first saved service is returned, even when the document defines several. Null is
    // returned when every service already existed or the document has no services.
    if( list.length > 0 )
      return saveServices( list ).list[ 0 ];
    else
      return null;
  }
}
