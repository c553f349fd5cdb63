/*
 * Gathers in one interface the fixed values a UDDI registry shares: version strings with their XML
 * namespaces, element and attribute names, find qualifiers, API operation names, entity type
 * names, the names and keys of standard taxonomies and identifiers, and error numbers each paired
 * with a text. Every field is implicitly public, static and final, so classes implement or
 * reference the interface to use the names unqualified. The int and String fields are compile-time
 * constants copied into each class that reads them, so changing a value means recompiling those
 * classes. The arrays and the OK report are not constants; they are built once, when the interface
 * is initialized.
 */
package electric.uddi;

public interface IUDDIConstants 
  {
  /**
   * Each version string sits beside its namespace URI: 1.0 pairs with urn:uddi-org:api, 2.0 with
   * the _v2 namespace and 3.0 with the _v3 one, so code that picks a version can pick the
   * namespace by the same suffix.
   */
  String UDDI_V1 = "1.0";
  String UDDI_NAMESPACE_V1 = "urn:uddi-org:api";
  String UDDI_V2 = "2.0";
  String UDDI_NAMESPACE_V2 = "urn:uddi-org:api_v2";
  String UDDI_V3 = "3.0";
  String UDDI_NAMESPACE_V3 = "urn:uddi-org:api_v3";

  /**
   * Both row limits are Integer.MAX_VALUE, so no row count an int can hold exceeds them, and a
   * test such as count > UDDI_MAX_ROWS is never true.
   */
  int UDDI_MAX_ROWS = Integer.MAX_VALUE;
  int UDDI_OPERATOR_MAX_ROWS = Integer.MAX_VALUE;
  /**
   * Name limits: five names, each up to 255 characters; E_nameTooLong further down is the error
   * number tied to an over-long name.
   */
  int UDDI_MAX_NAMES = 5;
  int UDDI_MAX_NAME_LENGTH = 255;

  /**
   * Same count of five as UDDI_MAX_NAMES, but a separate constant, so the two can be changed
   * independently.
   */
  int MAX_STANDARD_SERVICES = 5;

  String DEFAULT_SITE_OPERATOR = "uddi.GLUE";

  /**
   * The SOAPAction value is two double-quote characters, a quoted empty string sent as the header
   * value itself rather than an absent header.
   */
  String UDDI_SOAP_ACTION = "\"\"";

  /**
   * Sort directions; each int is the index of its own name in directions, so directions[ASCENDING]
   * is "ascending", directions[DESCENDING] is "descending" and NONE (0) maps to "none".
   */
  int NONE = 0;
  int ASCENDING = 1;
  int DESCENDING = 2;
  String[] directions = {"none", "ascending", "descending" };
  
  /**
   * Key comparison strategies start at 1, and slot 0 of comparisonStrategies holds "none", so
   * comparisonStrategies[OR_LIKE_KEYS] is comparisonStrategies[2], which is "orLikeKeys". The
   * strings in slots 1 to 3 equal the COMPARE_* qualifier strings below.
   */
  int AND_ALL_KEYS = 1;
  int OR_LIKE_KEYS = 2;
  int OR_ALL_KEYS = 3;
  /**
   * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException, so a strategy number read from
   * a message needs a range check before this lookup.
   */
  String[] comparisonStrategies = { "none", "andAllKeys", "orLikeKeys", "orAllKeys" };
  
  /**
   * Find qualifier names; each sort qualifier folds field and direction into one string, unlike
   * the separate int directions above, so sortByDateDesc is one value, not "date" plus DESCENDING.
   */
  String EXACT_NAME_MATCH = "exactNameMatch";
  String CASE_SENSITIVE_MATCH = "caseSensitiveMatch";
  String SORT_BY_NAME_ASCENDING = "sortByNameAsc";
  String SORT_BY_NAME_DESCENDING = "sortByNameDesc";
  String SORT_BY_DATE_ASCENDING = "sortByDateAsc";
  String SORT_BY_DATE_DESCENDING = "sortByDateDesc";
  String COMPARE_AND_ALL_KEYS = "andAllKeys";
  String COMPARE_OR_LIKE_KEYS = "orLikeKeys";
  String COMPARE_OR_ALL_KEYS = "orAllKeys";
  String COMBINE_CATEGORY_BAGS = "combineCategoryBags";
  String SERVICE_SUBSET = "serviceSubset";
  String SOUNDEX_NAME_MATCH = "soundexMatch";
  /**
   * FIND_QUALIFIER and FIND_QUALIFIERS differ only by the trailing s, so a swap between them still
   * compiles and goes unnoticed.
   */
  String FIND_QUALIFIER = "findQualifier";
  String FIND_QUALIFIERS = "findQualifiers";
  String TRUNCATED = "truncated";
  String XML = "xml";
  String LANG = "lang";
  String TRUE = "true";

  /**
   * Business names; the two _EXT names share their stem with the get_businessDetailExt operation
   * below.
   */
  String BUSINESS_ENTITY = "businessEntity";
  String BUSINESS_DETAIL = "businessDetail";
  String BUSINESS_ENTITY_EXT = "businessEntityExt";
  String BUSINESS_DETAIL_EXT = "businessDetailExt";
  String BUSINESS_LIST = "businessList";
  String BUSINESS_INFO = "businessInfo";
  String BUSINESS_INFOS = "businessInfos";
  String BUSINESS_KEY = "businessKey";
  String BINDING_TEMPLATES = "bindingTemplates";
  String BINDING_TEMPLATE = "bindingTemplate";
  String BINDING_DETAIL = "bindingDetail";
  String BINDING_KEY = "bindingKey";
  /**
   * Assertion names; per E_assertionNotFound_TEXT an assertion joins two businessKey values, held
   * here as fromKey and toKey, and the UDDI_STATUS_* strings further down are the completion
   * status values reported for it.
   */
  String PUBLISHER_ASSERTIONS = "publisherAssertions";
  String PUBLISHER_ASSERTION = "publisherAssertion";
  String ASSERTION_STATUS_ITEM = "assertionStatusItem";
  String COMPLETION_STATUS = "completionStatus";
  String ASSERTION_STATUS_REPORT = "assertionStatusReport";
  String KEYS_OWNED = "keysOwned";
  String RELATED_BUSINESS_LIST = "relatedBusinessList";
  String RELATED_BUSINESS_INFOS = "relatedBusinessInfos";
  String RELATED_BUSINESS_INFO = "relatedBusinessInfo";
  String SHARED_RELATIONSHIPS = "sharedRelationships";
  String FROM_KEY = "fromKey";
  String  TO_KEY  = "toKey";
  String  FROM_USER  = "fromUser";
  String  TO_USER  = "toUser";
  String SERVICE_INFO = "serviceInfo";
  String SERVICE_LIST = "serviceList";
  String SERVICE_DETAIL = "serviceDetail";
  String SERVICE_INFOS  = "serviceInfos";
  String SERVICE_KEY  = "serviceKey";
  String BUSINESS_SERVICES = "businessServices";
  String BUSINESS_SERVICE = "businessService";
  String TMODEL_INFO = "tModelInfo";
  String TMODEL_LIST = "tModelList";
  String TMODEL_DETAIL = "tModelDetail";
  String TMODEL_INFOS = "tModelInfos";
  /**
   * TMODEL_KEY is also the attribute that tags each keyed reference in a category or identifier
   * bag with its taxonomy.
   */
  String  TMODEL_KEY  = "tModelKey";

  String TMODEL_BAG  = "tModelBag";
  String TMODEL_INSTANCE_DETAILS = "tModelInstanceDetails";
  String TMODEL = "tModel";

  String HIDDEN  = "hidden";
  /**
   * Checked and unchecked mark whether a taxonomy's values are validated; E_invalidValue_TEXT ties
   * validation failures to checked categorizations and identifiers.
   */
  String CHECKED  = "checked";
  String UNCHECKED  = "unchecked";
  String IDENTIFIER  = "identifier";

  String TAXONOMY_DETAIL = "taxonomyDetail";
  String TAXONOMY_KEY = "taxonomyKey";

  /**
   * Credential names: per E_unknownUser_TEXT a userID and password pair goes into get_authToken,
   * and E_authTokenRequired_TEXT covers an invalid token passed to a call that needs one.
   */
  String USER_ID  = "userID";
  String CRED   = "cred";
  String AUTH_TOKEN  = "authToken";
  String AUTH_INFO  = "authInfo";
  String USER_NAME  = "userName";

  String OPERATIONAL_INFOS  = "operationalInfos";
  String ENTITY_KEY   = "entityKey";

  /**
   * Subscription names; SUBSCRIPTION_RESULTS holds "subscriptionResultList", so it does not follow
   * the name-equals-value pattern of its neighbours.
   */
  String SUBSCRIPTION  = "subscription";
  String SUBSCRIPTIONS  = "subscriptions";
  String SUBSCRIPTION_FILTER  = "subscriptionFilter";
  String SUBSCRIPTION_RESULTS   = "subscriptionResultList";
  String SUBSCRIPTION_KEY  = "subscriptionKey";
  String NOTIFICATION_INTERVAL  = "notificationInterval";
  String MAX_ENTITIES  = "maxEntities";
  String BRIEF  = "brief";
  String CHUNK_TOKEN  = "chunkToken";
  String COVERAGE_PERIOD  = "";
  String START_POINT  = "startPoint";
  String END_POINT  = "endPoint";
  String KEY_BAG  = "keyBag";
  String SOME_RESULTS_UNAVAILABLE  = "someResultsUnavailable";
  String NOTIFY_SUBSCRIPTION_LISTENER = "notify_subscriptionListener";

  /**
   * Names for building a dispositionReport, the response that carries one of the E_* numbers
   * below; E_success_TEXT says it is also the reply to requests with no natural response document.
   */
  String DISPOSITION_REPORT = "dispositionReport";
  String RESULT = "result";
  String ERR_INFO = "errInfo";
  String ERR_CODE = "errCode";
  String ERR_NO = "errno";

  String GENERIC  = "generic";
  String OVERVIEW_URL = "overviewURL";


  String INSTANCE_PARMS  = "instanceParms";
  String INSTANCE_DETAILS  = "instanceDetails";
  String TMODEL_INSTANCE_INFO  = "tModelInstanceInfo";

  String UPLOAD_REGISTER  = "uploadRegister";
  String HOSTING_REDIRECTOR  = "hostingRedirector";

  /**
   * Binding and contact element names, plus keyedReference with its keyName and keyValue
   * attributes; E_invalidCategory_TEXT describes a keyValue checked against the taxonomy named by
   * a tModelKey.
   */
  String ACCESS_POINT = "accessPoint";
  String URL_TYPE = "URLType";
  String OVERVIEW_DOC = "overviewDoc";
  String KEYED_REFERENCE = "keyedReference";
  String AUTHORIZED_NAME = "authorizedName";
  String OPERATOR = "operator";

  String DISCOVERY_URLS = "discoveryURLs";
  String DISCOVERY_URL = "discoveryURL";
  String CONTACTS = "contacts";
  String NAME = "name";
  String IDENTIFIER_BAG = "identifierBag";
  String CATEGORY_BAG = "categoryBag";
  String ACL_BAG = "aclBag";
  String USE_TYPE = "useType";
  String CONTACT = "contact";
  String PERSON_NAME = "personName";
  String PHONE = "phone";
  String EMAIL = "email";
  String ADDRESS = "address";
  String SORT_CODE = "sortCode";
  String ADDRESS_LINE = "addressLine";
  String KEY_NAME = "keyName";
  String KEY_VALUE = "keyValue";

  String MAX_ROWS = "maxRows";
  String DESCRIPTION = "description";

  String REGISTERED_INFO = "registeredInfo";

  String MAILTO = "mailto";

  // Inquiry APIs
  String FIND_BUSINESS = "find_business";
  /**
   * Inquiry operation names; GET_OPERATIONAL_INFO keeps the capital O in "get_OperationalInfo", so
   * matching an incoming name against it must be case-sensitive.
   */
  String GET_BUSINESS_DETAIL = "get_businessDetail";
  String GET_BUSINESS_DETAIL_EXT = "get_businessDetailExt";
  String FIND_RELATED_BUSINESSES = "find_relatedBusinesses";
  String FIND_SERVICE = "find_service";
  String GET_SERVICE_DETAIL = "get_serviceDetail";
  String FIND_BINDING = "find_binding";
  String GET_BINDING_DETAIL = "get_bindingDetail";
  String FIND_TMODEL = "find_tModel";
  String GET_TMODEL_DETAIL = "get_tModelDetail";
  String GET_OPERATIONAL_INFO = "get_OperationalInfo";
  String FIND_TAXONOMY= "find_taxonomy";
  String GET_TAXONOMY= "get_taxonomy";
  
  // Publish APIs
  String SAVE_BUSINESS = "save_business";
  /**
   * Publish operation names; the auth token, assertion, taxonomy and subscription calls declared
   * after DELETE_TMODEL are grouped with them in PUBLISH_METHODS.
   */
  String DELETE_BUSINESS = "delete_business";
  String SAVE_SERVICE = "save_service";
  String DELETE_SERVICE = "delete_service";
  String SAVE_BINDING = "save_binding";
  String DELETE_BINDING = "delete_binding";
  String SAVE_TMODEL = "save_tModel";
  String DELETE_TMODEL = "delete_tModel";

  String GET_REGISTERED_INFO = "get_registeredInfo";
  String ADD_PUBLISHER_ASSERTIONS = "add_publisherAssertions";
  String DELETE_PUBLISHER_ASSERTIONS = "delete_publisherAssertions";
  String GET_ASSERTION_STATUS_REPORT = "get_assertionStatusReport";
  String GET_PUBLISHER_ASSERTIONS = "get_publisherAssertions";
  String SET_PUBLISHER_ASSERTIONS = "set_publisherAssertions";
  String SAVE_TAXONOMY = "save_taxonomy";
  String GET_AUTH_TOKEN = "get_authToken";
  String DISCARD_AUTH_TOKEN = "discard_authToken";
  String DELETE_SUBSCRIPTION = "delete_subscription";
  String GET_SUBSCRIPTION_RESULTS = "get_subscriptionResults";
  String GET_SUBSCRIPTIONS = "get_subscriptions";
  String SAVE_SUBSCRIPTION = "save_subscription";

  // All methods of inquiry or publish api's
  String[] INQUIRY_METHODS = { FIND_BUSINESS, GET_BUSINESS_DETAIL, GET_BUSINESS_DETAIL_EXT, FIND_RELATED_BUSINESSES, FIND_SERVICE, GET_SERVICE_DETAIL, FIND_BINDING, GET_BINDING_DETAIL, FIND_TMODEL, GET_TMODEL_DETAIL, GET_OPERATIONAL_INFO };
  /**
   * PUBLISH_METHODS holds all 21 names declared in the publish block, while INQUIRY_METHODS holds
   * 11 and leaves out FIND_TAXONOMY and GET_TAXONOMY, so a membership test on it returns false for
   * those two.
   */
  String[] PUBLISH_METHODS = { SAVE_BUSINESS, DELETE_BUSINESS, SAVE_SERVICE, DELETE_SERVICE, SAVE_BINDING, DELETE_BINDING, SAVE_TMODEL, DELETE_TMODEL,
                             GET_REGISTERED_INFO, ADD_PUBLISHER_ASSERTIONS, DELETE_PUBLISHER_ASSERTIONS, GET_ASSERTION_STATUS_REPORT, GET_PUBLISHER_ASSERTIONS,
                             SET_PUBLISHER_ASSERTIONS, GET_AUTH_TOKEN, DISCARD_AUTH_TOKEN,  DELETE_SUBSCRIPTION, GET_SUBSCRIPTION_RESULTS, GET_SUBSCRIPTIONS,
                             SAVE_SUBSCRIPTION, SAVE_TAXONOMY };

  // Registry entity types
  String UDDI = "uddi";
  /**
   * Entity type names are plurals distinct from the element names, e.g. BUSINESS_TYPE is
   * "businesses" while BUSINESS_ENTITY is "businessEntity", so the two groups must not be swapped.
   */
  String USER_TYPE = "users";
  String BUSINESS_TYPE = "businesses";
  String SERVICE_TYPE = "services";
  String BINDING_TYPE = "bindings";
  String TMODEL_TYPE = "tModels";
  String TAXONOMIES_TYPE = "taxonomies";
  String ASSERTION_TYPE = "assertions";
  String SUBSCRIPTION_TYPE = "subscriptions";
  /**
   * Completion status values; complete means both sides of an assertion are in place, the other
   * two name the key whose side is still incomplete.
   */
  String UDDI_STATUS_COMPLETE   = "status:complete";
  String UDDI_STATUS_TO_KEY_INCOMPLETE  = "status:toKey_incomplete";
  String UDDI_STATUS_FROM_KEY_INCOMPLETE  = "status:fromKey_incomplete";

  // UUID's and names of UDDI taxonomies and identifiers
  String UDDI_TYPE_TAXONOMY_NAME = "uddi-org:types";
  /**
   * Each _NAME string pairs with the _UUID or _KEY constant right after it, the tModel name and
   * its uuid-prefixed key.
   */
  String UDDI_TYPE_TAXONOMY_NAME_UUID = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";
  String UDDI_INQUIRY_API_NAME   = "uddi-org:inquiry";
  String UDDI_INQUIRY_API_UUID   = "uuid:4CD7E4BC-648B-426D-9936-443EAAC8AE23";
  /**
   * The v2 inquiry, publish and taxonomy entries each have their own key, separate from the
   * version 1 entry before them.
   */
  String UDDI_INQUIRY_API_NAME_V2   = "uddi-org:inquiry_v2";
  String UDDI_INQUIRY_API_UUID_V2   = "uuid:AC104DCC-D623-452F-88A7-F8ACD94D9B2B";
  String UDDI_PUBLISH_API_NAME   = "uddi-org:publication";
  String UDDI_PUBLISH_API_UUID   = "uuid:64C756D1-3374-4E00-AE83-EE12E38FAE63";
  String UDDI_PUBLISH_API_NAME_V2   = "uddi-org:publication_v2";
  String UDDI_PUBLISH_API_UUID_V2   = "uuid:A2F36B65-2D66-4088-ABC7-914D0E05EB9E";
  String UDDI_TAXONOMY_API_NAME  = "uddi-org:taxonomy";
  String UDDI_TAXONOMY_API_UUID  = "uuid:3FB66FB7-5FC3-462F-A351-C140D9BD8304";
  String UDDI_TAXONOMY_API_NAME_V2  = "uddi-org:taxonomy_v2";
  String UDDI_TAXONOMY_API_UUID_V2  = "uuid:1E3E9CBC-F8CE-41AB-8F99-88326BAD324A";
  String UDDI_GENERAL_KEYWORD_NAME  = "uddi-org:general_keywords";
  String UDDI_GENERAL_KEYWORD_KEY  = "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4";
  String UDDI_NAICS_NAME  = "ntis-gov-naics:1997";
  String UDDI_NAICS_UUID  = "uuid:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2";
  String UDDI_UNSPSC_NAME = "unspsc-org:3-1";
  String UDDI_UNSPSC_UUID = "uuid:DB77450D-9FA8-45D4-A7BC-04411D14E384";
  String UDDI_ISO3166_NAME  = "uddi-org:iso-ch:3166:1999";
  String UDDI_ISO3166_UUID  = "uuid:61668105-B6B6-425C-914B-409FB252C36D";
  String UDDI_MISC_TAXONOMY_NAME  = "uddi-org:misc-taxonomy";
  String UDDI_MISC_TAXONOMY_UUID = "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4";
  String UDDI_BUS_ENTITY_NAME  = "uddi-org:owningBusiness";
  String UDDI_BUS_ENTITY_UUID = "uuid:4064C064-6D14-4F35-8953-9652106476A9";
  String UDDI_BUS_REL_NAME  = "uddi-org:relationships";
  String UDDI_BUS_REL_UUID = "uuid:807A2C6A-EE22-470D-ADC7-E0424A337C03";
  String UDDI_OPERATORS_NAME  = "uddi-org:operators";
  String UDDI_OPERATORS_UUID = "uuid:327A56F0-3299-4461-BC23-5CD513E95C55";
  String UDDI_DUNS_NAME   = "dnb-com:D-U-N-S";
  String UDDI_DUNS_UUID = "uuid:8609C81E-EE1F-4D5A-B202-3EB13AD01823";
  String UDDI_THOMAS_REGISTER_NAME   = "thomasregister-com:supplierID";
  String UDDI_THOMAS_REGISTER_UUID = "uuid:B1B1BAF5-2329-43E6-AE13-BA8E97195039";
  /**
   * SMTP, fax, FTP, telephone, HTTP and homepage name and key pairs, six in all.
   */
  String UDDI_SMTP_NAME   = "uddi-org:smtp";
  String UDDI_SMTP_UUID = "uuid:93335D49-3EFB-48A0-ACEA-EA102B60DDC6";
  String UDDI_FAX_NAME  = "uddi-org:fax";
  String UDDI_FAX_UUID = "uuid:1A2B00BE-6E2C-42F5-875B-56F32686E0E7";
  String UDDI_FTP_NAME  = "uddi-org:ftp";
  String UDDI_FTP_UUID = "uuid:5FCF5CD0-629A-4C50-8B16-F94E9CF2A674";
  String UDDI_TELEPHONE_NAME  = "uddi-org:telephone";
  String UDDI_TELEPHONE_UUID = "uuid:38E12427-5536-4260-A6F9-B5B530E63A07";
  String UDDI_HTTP_NAME  = "uddi-org:http";
  String UDDI_HTTP_UUID = "uuid:68DE9E80-AD09-469D-8A37-088422BFBC36";
  String UDDI_HOMEPAGE_NAME   = "uddi-org:homepage";
  String UDDI_HOMEPAGE_UUID = "uuid:4CEC1CEF-1F68-4B23-8CB7-8BAA763AEB89";

  // Error numbers and descriptions
  int E_other   =  1;
  /**
   * Each error number pairs with a _TEXT string of the same prefix; E_success (0) and E_other (1)
   * stand apart from the five-digit codes, which fall in the 10000, 20000 and 30000 ranges.
   */
  String E_other_TEXT = "wraps another exception.";
  int E_assertionNotFound   =  30000;
  String E_assertionNotFound_TEXT = "signifies that a particular publisher assertion (consisting of two businessKey values, and a keyed reference with three components) cannot be identified in a save or delete operation.";
  int E_authTokenExpired  = 10110;
  String E_authTokenExpired_TEXT = "signifies that the authentication token information has timed out.";
  int E_authTokenRequired  = 10120;
  String E_authTokenRequired_TEXT = "signifies that an invalid authentication token was passed to an API call that requires authentication.";
  int E_accountLimitExceeded  = 10160;
  String E_accountLimitExceeded_TEXT = "signifies that a save request exceeded the quantity limits for a given structure type.";
  int E_busy   =  10400;
  String E_busy_TEXT = "signifies that the request cannot be processed at the current time.";
  int E_categorizationNotAllowed   =  20100;
  String E_categorizationNotAllowed_TEXT = "restrictions have been placed by the on the types of information that can categorized within a specific taxonomy. The data provided does not conform to the restrictions placed on the category used. Used with categorization only.";
  int E_fatalError   =  10500;
  String E_fatalError_TEXT = "signifies that a serious technical error has occurred while processing the request.";
  int E_invalidKeyPassed   =  10210;
  String E_invalidKeyPassed_TEXT = "signifies that the uuid_key value passed did not match with any known key values. The details on the invalid key will be included in the dispositionReport structure.";
  int E_invalidProjection  = 20230;
  String E_invalidProjection_TEXT = "signifies that an attempt was made to save a businessEntity containing a service projection that does not match the businessService being projected. The serviceKey of at least one such businessService will be included in the dispositionReport.";
  int E_invalidCategory  =  20000;
  String E_invalidCategory_TEXT = "signifies that the given keyValue did not correspond to a category within the taxonomy identified by the tModelKey. Used with categorization only.";
  int E_invalidCompletionStatus  = 30100;
  String E_invalidCompletionStatus_TEXT = "signifies that one of assertion status values passed is unrecognized. The completion status that caused the problem will be clearly indicated in the error text.";
  int E_invalidURLPassed   =  10220;
  String E_invalidURLPassed_TEXT = "signifies that an error occurred during processing of a save function involving accessing data from a remote URL. The details of the HTTP Get report will be included in the dispositionReport structure.";
  int E_invalidValue   =  20200;
  String E_invalidValue_TEXT = "a value that was passed in a keyValue attribute did not pass validation. This applies to checked categorizations, identifiers and other validated code lists. The error text will clearly indicate the key and value combination that failed validation.";
  int E_keyRetired   =  10310;
  String E_keyRetired_TEXT = "signifies that a uuid_key value passed has been removed from the registry. While the key was once valid as an accessor, and is still possibly valid, the publisher has removed the information referenced by the uuid_key passed.";
  int E_languageError   =  10060;
  String E_languageError_TEXT = "signifies that an error was detected while processing elements that were annotated with xml:lang qualifiers. Presently, only the description element supports xml:lang qualifiacations.";
  /**
   * E_messageTooLarge is 30101, one above E_invalidCompletionStatus at 30100, so the two must not
   * be confused when reading a code.
   */
  int E_messageTooLarge  = 30101;
  String E_messageTooLarge_TEXT = "signifies that the message is too large. The upper limit will be clearly indicated in the error text.";
  int E_nameTooLong   = 10020;
  String E_nameTooLong_TEXT = "signifies that the partial name value passed exceeds the maximum name length designated by the policy of an implementation or Operator Site.";
  int E_operatorMismatch  = 10130;
  String E_operatorMismatch_TEXT = "signifies that an attempt was made to use the publishing API to change data that is mastered at another Operator Site. This error is only relevant to the public Operator Sites and does not apply to other UDDI compatible registries.";
  int E_publisherCancelled  = 30220;
  String E_publisherCancelled_TEXT = "the target publisher cancelled the custody transfer operation.";
  int E_requestDenied  = 30210;
  String E_requestDenied_TEXT = "a custody transfer request has been refused.";
  int E_secretUnknown  = 30230;
  String E_secretUnknown_TEXT = "the target publisher was unable to match the shared secret and the five (5) attempt limit was exhausted. The target operator automatically cancelled the transfer operation.";
  /**
   * E_success is zero and is the number the shared OK report is built from.
   */
  int E_success   =  0;
  String E_success_TEXT = "signifies no failure occurred. This return code is used with the dispositionReport for reporting results from requests with no natural response document.";
  int E_tooManyOptions  = 10030;
  String E_tooManyOptions_TEXT = "signifies that incompatible arguments were passed.";
  int E_transferAborted  = 30200;
  String E_transferAborted_TEXT = "signifies that a custody transfer request will not succeed.";
  int E_unrecognizedVersion  = 10040;
  String E_unrecognizedVersion_TEXT = "signifies that the value of the generic attribute passed is unsupported by the Operator Instance being queried.";
  int E_unknownUser  = 10150;
  String E_unknownUser_TEXT = "signifies that the user ID and password pair passed in a get_authToken message is not known to the Operator Site or is not valid.";
  int E_unsupported   = 10050;
  String E_unsupported_TEXT = "signifies that the implementor does not support a feature or API.";
  int E_userMismatch  = 10140;
  /**
   * The text notes that E_operatorMismatch can take precedence over this code, so code picking one
   * error for a change to data it does not control may return either.
   */
  String E_userMismatch_TEXT = "signifies that an attempt was made to use the publishing API to change data that is controlled by another party. In certain cases, E_operatorMismatch takes precedence in reporting an error.";
  int E_valueNotAllowed  = 20210;
  /**
   * E_valueNotAllowed differs from E_invalidValue: per its text the value may be valid elsewhere
   * but fails in the context used, while E_invalidValue fails validation outright.
   */
  String E_valueNotAllowed_TEXT = "signifies that a value did not pass validation because of contextual issues. The value may be valid in some contexts, but not in the context used. The error text may contain information about the contextual problem.";
  
  // Pre-built reports
  DispositionReport OK = new DispositionReport( E_success );
  }
