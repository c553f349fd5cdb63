package electric.uddi.client;

import electric.glue.IGLUELoggingConstants;
import electric.registry.Registry;
import electric.server.Servers;
import electric.service.IService;
import electric.soap.ISOAPConstants;
import electric.soap.ISOAPHandler;
import electric.soap.SOAPMessage;
import electric.soap.http.reference.SOAPToHTTP;
import electric.soap.local.reference.SOAPLocalTransport;
import electric.uddi.AddAssertions;
import electric.uddi.Assertion;
import electric.uddi.AssertionStatusReport;
import electric.uddi.Assertions;
import electric.uddi.Authorization;
import electric.uddi.Binding;
import electric.uddi.Bindings;
import electric.uddi.Business;
import electric.uddi.BusinessInfos;
import electric.uddi.Businesses;
import electric.uddi.Category;
import electric.uddi.DeleteAssertions;
import electric.uddi.DeleteBindings;
import electric.uddi.DeleteBusinesses;
import electric.uddi.DeleteServices;
import electric.uddi.DeleteSubscriptions;
import electric.uddi.DeleteTModels;
import electric.uddi.DiscardAuthorization;
import electric.uddi.DiscoveryURL;
import electric.uddi.FindBindings;
import electric.uddi.FindBusinesses;
import electric.uddi.FindRelatedBusinesses;
import electric.uddi.FindServices;
import electric.uddi.FindTModels;
import electric.uddi.GetAssertionStatusReport;
import electric.uddi.GetAssertions;
import electric.uddi.GetAuthorization;
import electric.uddi.GetBindings;
import electric.uddi.GetBusinesses;
import electric.uddi.GetBusinessesExtended;
import electric.uddi.GetOperationalInfo;
import electric.uddi.GetRegistered;
import electric.uddi.GetServices;
import electric.uddi.GetSubscriptionResults;
import electric.uddi.GetSubscriptions;
import electric.uddi.GetTModels;
import electric.uddi.ICommand;
import electric.uddi.IInquiryCommand;
import electric.uddi.IUDDIConstants;
import electric.uddi.IUDDIServer;
import electric.uddi.IUDDIServerHolder;
import electric.uddi.IWsdlMappingConstants;
import electric.uddi.Identifier;
import electric.uddi.Messages;
import electric.uddi.Name;
import electric.uddi.OperationalInfos;
import electric.uddi.Qualifier;
import electric.uddi.Registered;
import electric.uddi.RelatedBusinessInfos;
import electric.uddi.SaveBindings;
import electric.uddi.SaveBusinesses;
import electric.uddi.SaveServices;
import electric.uddi.SaveSubscriptions;
import electric.uddi.SaveTModels;
import electric.uddi.Service;
import electric.uddi.ServiceInfos;
import electric.uddi.Services;
import electric.uddi.SetAssertions;
import electric.uddi.Subscription;
import electric.uddi.SubscriptionResults;
import electric.uddi.Subscriptions;
import electric.uddi.TModel;
import electric.uddi.TModelInfos;
import electric.uddi.TModels;
import electric.uddi.UDDIException;
import electric.util.Context;
import electric.util.XURL;
import electric.util.log.Log;
import electric.util.product.Product;
import electric.xml.dom.DomUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;

import java.rmi.RemoteException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The UDDIClient class exposes the UDDI API.<p>
 */
public class UDDIClient implements IUDDIConstants, ISOAPConstants, IGLUELoggingConstants, IWsdlMappingConstants
{
  //========================================================================================
  // CLASS
  
  static
  {
    // Runs once when the class loads, before any client is constructed.
    Product.startup();
  }

  //========================================================================================
  // INSTANCE
  
  private String inquiryURL;
  private ISOAPHandler inquiryHandler;
  
  private String publicationURL;
  private ISOAPHandler publicationHandler;
  
  private String user;
  private String password;
  private Authorization authorization; 

  private Context context;
  private IUDDIServer server;
  
//------------------------------------------------------------------------------------------
// CONSTRUCTION

  /**
   * constructs a UDDIClient using the default context
   *
   * @param inquiryURL the endpoint url to the uddi inquiry interface
   */
  public UDDIClient( String inquiryURL )
    throws UDDIException
  {
    this( inquiryURL, new Context() );
  }

  /**
   * constructs a UDDIClient using the specified context
   *
   * @param inquiryURL the endpoint url to the uddi inquiry interface
   * @param context the context used for http gateways
   */
  public UDDIClient( String inquiryURL, Context context )
    throws UDDIException
  {
    this( inquiryURL, null, null, null, context );
  }                                

  /**
   * constructs a UDDIClient using a default context
   *
   * @param inquiryURL the endpoint url to the uddi inquiry interface
   * @param publicationURL the endpoint url to the uddi publication interface
   * @param user the name of the user to publish under
   * @param password the password of the user
   */
  public UDDIClient( String inquiryURL, String publicationURL, String user, String password )
    throws UDDIException
  {
    this( inquiryURL, publicationURL, user, password, new Context() );
  }                                

  /**
   * constructs a UDDIClient using the specified context
   *
   * @param inquiryURL the endpoint url to the uddi inquiry interface
   * @param publicationURL the endpoint url to the uddi publication interface
   * @param user the name of the user to publish under
   * @param password the password of the user
   * @param context the context used for http gateways
   */
  public UDDIClient( String inquiryURL, String publicationURL, String user, String password, Context context )
    throws UDDIException
  {
    // The context is assigned first because it is later passed to every remote handle call. The
    // inquiry URL is resolved before the publication URL, so a local publication registry replaces
    // the inquiry one in the server field. A null URL leaves its handler null, and commands sent
    // through that interface then fail.
    this.context = context;
    if( inquiryURL != null )
      setInquiryURL( inquiryURL );
    if( publicationURL != null )
      setPublicationURL( publicationURL );
    this.user = user;
    this.password = password;
  }                                

  public String toString()
  {
    // The text includes the password as plain text.
    return "UDDIClient( inquiryURL="+inquiryURL+", publicationURL="+publicationURL+", user="+user+", password="+password+" )";
  }

//------------------------------------------------------------------------------------------
//GENERAL
  
  public IUDDIServer getServer()
  {
    return server;
  }
  
  /**
   * determines if this client is local to the process it is running in
   *
   * @return true if the client is local, false otherwise
   */
  public boolean isLocal()
  {
    // True when either configured URL resolved to a registry in this process.
    return server != null;
  }
  
  /**
   * gets the user that this client operates under
   *
   * @return String the user
   */
  public String getUser()
  {
    return user;
  }

  /**
   * gets the password of the user that this client operates under
   *
   * @return String the password
   */
  public String getPassword()
  {
    return password;
  }

//------------------------------------------------------------------------------------------
//SOAP HANDLERS

  private void setInquiryURL( String url )
    throws UDDIException
  {
    // Stores the URL before trying to resolve it, so getInquiryURL returns the value even if
    // resolution fails and the constructor throws.
    this.inquiryURL = url;
    try
    {
      XURL endpoint = new XURL( url );
      String protocol = endpoint.getProtocol();
  
      String localPath = null;
      // A "registry" protocol URL is used as a registry path as it is. Other URLs with a protocol
      // are mapped by Servers.getLocalPath, and a null result means the endpoint is not hosted in
      // this process. A URL with no protocol is treated as a local file path.
      if( protocol != null && protocol.equals( "registry" ) )
        localPath = endpoint.toString();
      else
        localPath = endpoint.getProtocol() != null ? Servers.getLocalPath( endpoint ) : endpoint.getFile();
  
      if( localPath != null )
      {
        // since we have a local url, talk to the registry directly
        Object object = Registry.get( localPath );
        // The registry object must be both an IUDDIServerHolder and an IService. If it is anything
        // else, the ClassCastException is reported as a UDDIException with version "2.0".
        server = ((IUDDIServerHolder)object).getUDDIServer();
        inquiryHandler = new SOAPLocalTransport( new XURL( localPath ), (IService)object );
      }
      else
       // assume a remote endpoint and talk to it over HTTP
        inquiryHandler = new SOAPToHTTP( endpoint );
    }
    catch( Exception exception )
    {
      // Every resolution error is reported with the message text only and version "2.0", whatever
      // version the caller later uses.
      throw new UDDIException( exception.getMessage(), "2.0" );
    }
  }
  
  public String getInquiryURL()
  {
    return inquiryURL;
  }

  private void setPublicationURL( String url )
    throws UDDIException
  {
    this.publicationURL = url;
    try
    {
      XURL endpoint = new XURL( url );
      String protocol = endpoint.getProtocol();
  
      String localPath = null;
      if( protocol != null && protocol.equals( "registry" ) )
        localPath = endpoint.toString();
      else
        localPath = protocol != null ? Servers.getLocalPath( endpoint ) : endpoint.getFile();
  
      if( localPath != null )
      {
        // since we have a local url, talk to the registry directly
        Object object = Registry.get( localPath );
        // Setting up publication overwrites the server that the inquiry URL set. When both URLs
        // are local, the server from the publication URL is the one used for all commands.
        server = ((IUDDIServerHolder)object).getUDDIServer();
        publicationHandler = new SOAPLocalTransport( new XURL( localPath ), (IService)object );
      }
      else
        // assume a remote endpoint and talk to it over HTTP
        publicationHandler = new SOAPToHTTP( endpoint );
    }
    catch( Exception exception )
    {
      throw new UDDIException( exception.getMessage(), "2.0" );
    }
  }
  
  public String getPublicationURL()
  {
    return publicationURL;
  }
  
  /**
   * invokes the UDDI inquiry interface directly with a raw SOAP request
   * 
   * @param request the request to send
   * @param context the context to use for the handler
   * @return SOAPMessage the response
   */
  public SOAPMessage invokeInquiry( SOAPMessage request, Context context )
    throws RemoteException, SecurityException
  {
    // Sends the raw request through the inquiry handler with no authorization added and no fault
    // mapping. If the handler was never set, this call fails.
    return inquiryHandler.handle( request, context );
  }
  
  /**
   * invokes the UDDI publication interface directly with a raw SOAP request
   * 
   * @param request the request to send
   * @param context the context to use for the handler
   * @return SOAPMessage the response
   */
  public SOAPMessage invokePublication( SOAPMessage request, Context context )
    throws RemoteException, SecurityException
  {
    // Sends the raw request through the publication handler as it is, even when the client is
    // local. The request must already carry any authInfo it needs.
    return publicationHandler.handle( request, context );
  }

//------------------------------------------------------------------------------------------
//COMMANDS
  
  /**
   * invokes a UDDI command on this client
   *
   * @param command the UDDI command
   */
  public Object invoke( ICommand command )
    throws UDDIException
  {
    // Fetches a token only for commands that need one when both user and password are set. The
    // token is cached in the field and reused by every later command until discardAuthorization
    // clears it. If user or password is null, the command goes out with no authInfo.
    if( command.needsAuthorization() && (authorization == null) && (user != null) && (password != null) )
      authorization = getAuthorization();
      
    // The client counts as local when either URL resolved to an in-process registry. In that case
    // every command, inquiry and publication alike, goes to that one server object and never uses
    // the handlers.
    if( isLocal() )
      return invokeLocal( command );
    else
      return invokeRemote( command );
  }

  /**
   * In-process path: hands the command object and the cached token straight to the server,
   * skipping SOAP serialization. UDDIException passes through unchanged, and any other Throwable,
   * including Errors, is wrapped with the command's version.
   */
  private Object invokeLocal( ICommand command )
    throws UDDIException
  {
    String version = command.getVersion();
    try
    {
      return server.invoke( command, authorization );
    }
    catch( UDDIException exception )
    {
      throw exception;
    }
    catch( Throwable exception )
    {
      throw new UDDIException( exception, version );
    }
  }

  /**
   * Builds a literal SOAP envelope by hand, sends it over the handler matching the command kind,
   * and maps the reply body back to a message object. Any failure other than UDDIException is
   * wrapped with the command's version, so callers only ever see UDDIException.
   */
  private Object invokeRemote( ICommand command )
    throws UDDIException
  {
    String version = command.getVersion();
    try
    {
      IWriter writer = new LiteralWriter();
      ((ISerializable)command).write( writer );
      
      // Inserts an authInfo element holding the token into the serialized command, but only when a
      // token exists. Commands that need authorization still go out if none was obtained, and the
      // registry then decides the outcome.
      if( command.needsAuthorization() && (authorization != null) )
        DomUtils.setString( DomUtils.insertElement( writer.getElement(), null, "authInfo" ), authorization.getToken() );
      
      // get the correct handler based on the command being issued
      ISOAPHandler handler = (command instanceof IInquiryCommand) ? inquiryHandler : publicationHandler;
      
      // construct the soap request document
      SOAPMessage request = new SOAPMessage();
      // The generic attribute carries the command's version, and the default namespace follows it:
      // "1.0" selects the version 1 namespace and any other value selects the version 2 namespace.
      // Serialization must finish before these attributes and the namespace are added to the
      // element.
      writer.writeAttribute( "generic", version );
      writer.writeNamespace( "", version.equals( "1.0" ) ? "urn:uddi-org:api" : "urn:uddi-org:api_v2" );
      
      Document document = DomUtils.newDocument();
      // The envelope uses the SOAP 1.1 namespace with no prefix.
      Element envelope = DomUtils.setRoot( document, "", "Envelope", "http://schemas.xmlsoap.org/soap/envelope/" );
      Element body = DomUtils.addElement( envelope, "Body" );
      // The serialized command becomes the single child of Body. After writeAttribute and
      // writeNamespace, the writer's element is the final request payload.
      DomUtils.addElement( body, writer.getElement() );
      request.setDocument( document );

      // log request            
      if( Log.isLogging( IGLUELoggingConstants.SOAP_EVENT ) )
        Log.log( IGLUELoggingConstants.SOAP_EVENT, "request to "+handler+"\n"+request+"\n" );
           
      // An empty quoted SOAPAction header is sent for every request, whichever operation it is.
      request.addMIMEHeader( "SOAPAction", "\"\"" );
   
      // send request
      SOAPMessage response = handler.handle( request, context );
      
      // log response            
      if( Log.isLogging( IGLUELoggingConstants.SOAP_EVENT ) )
        Log.log( IGLUELoggingConstants.SOAP_EVENT, "response from "+handler+"\n"+response+"\n" );

      // read response
      Element result = DomUtils.getFirstElement( response.getBody() );
      
      // A fault reply is turned into UDDIException from the first body element. This must happen
      // before the reply is parsed as a regular message, because a fault element names no response
      // class.
      if( response.isException() )
        throw new UDDIException( result, version );

      IReader reader = new LiteralReader( result );
      // The response class is chosen by the element name of the first body element. The reader
      // then fills that instance, so a reply with an element name Messages does not know fails
      // here and is wrapped as a UDDIException.
      Object object = Messages.newInstance( reader.readName() );
      
      ((ISerializable)object).read( reader );
      return object;
    }
    catch( UDDIException exception )
    {
      throw exception;
    }
    catch( Exception exception )
    {
      throw new UDDIException( exception, version );
    }
  }

//------------------------------------------------------------------------------------------
//INQUIRY API

//------------------------------------------------------------------------------------------
  
  public BusinessInfos findBusinesses( FindBusinesses command )
    throws UDDIException
  {
    return (BusinessInfos)invoke( command );
  }

  /**
   * searches the registry for business information
   *
   * @param names a list of names to look for, can be null
   * @param identifiiers a list of identifiers to look for, can be null
   * @param categories a list of categories to look for, can be null
   * @param tModelKeys a list of tModel keys to look for, can be null
   * @param discoveryURL a list of discoveries to look for, can be null
   * @param qualifier sort options and caseSensitive/caseInsensitive if applicable
   * @return BusinessInfos information about businesses
   */
  public BusinessInfos findBusinesses( Name[] names, Identifier[] identifiiers, Category[] categories, String[] tModelKeys, DiscoveryURL[] discoveryURL, Qualifier qualifier )
    throws UDDIException
  {
    return findBusinesses( new FindBusinesses( names, identifiiers, categories, tModelKeys, discoveryURL, qualifier ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified businesses
   *
   * @param businessKeys a list of businesses to get, all of which must be specified, incomplete key lists are not supported
   * @return Businesses detailed information about the businesses
   */
  public Businesses getBusinesses( String[] businessKeys )
    throws UDDIException
  {
    return (Businesses)invoke( new GetBusinesses( businessKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified business
   *
   * @param businessKey the business to get
   * @return Business detailed information about the business
   */
  public Business getBusiness( String businessKey )
    throws UDDIException
  {
    // Returns only the first entry of the reply. An empty list throws
    // ArrayIndexOutOfBoundsException rather than UDDIException.
    return getBusinesses( new String[]{ businessKey } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * return detailed information for the specified businesses
   *
   * @param businessKeys a list of businesses to get, all of which must be specified, incomplete key lists are not supported
   * @return Businesses detailed information about the businesses
   */
  public Businesses getBusinessesExtended( String[] businessKeys )
    throws UDDIException
  {
    return (Businesses)invoke( new GetBusinessesExtended( businessKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified business
   *
   * @param businessKey the business to get
   * @return Business detailed information about the business
   */
  public Business getBusinessExtended( String businessKey )
    throws UDDIException
  {
    // Returns only the first entry of the reply. An empty list throws
    // ArrayIndexOutOfBoundsException.
    return getBusinessesExtended( new String[]{ businessKey } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  public RelatedBusinessInfos findRelatedBusinesses( FindRelatedBusinesses command )
    throws UDDIException
  {
    return (RelatedBusinessInfos)invoke( command );
  }

  /**
   * finds businesses related to a business
   *
   * @param businessKey the business to find related businesses for
   * @param keyedReference a filter to use, can be null
   * @param qualifier sort options and caseSensitive/caseInsensitive if applicable
   * @return RelatedBusinessInfos information on related businesses
   */
  public RelatedBusinessInfos findRelatedBusinesses( String businessKey, Identifier keyedReference, Qualifier qualifier )
    throws UDDIException
  {
    return findRelatedBusinesses( new FindRelatedBusinesses( businessKey, keyedReference, qualifier ) );
  }
    
//------------------------------------------------------------------------------------------
  
  public ServiceInfos findServices( FindServices command )
    throws UDDIException
  {
    return (ServiceInfos)invoke( command );
  }

  /**
   * searches the registry for services
   *
   * @param businessKey the business to search within
   * @param names a list of names to look for, can be null
   * @param categories a list of categories to look for, can be null
   * @param tModelKeys a list of tModel keys to look for, can be null
   * @param qualifier sort options and caseSensitive/caseInsensitive if applicable
   * @return ServiceInfos information about the services
   */
  public ServiceInfos findServices( String businessKey, Name[] names, Category[] categories, String[] tModelKeys, Qualifier qualifier )
    throws UDDIException
  {
    return findServices( new FindServices( businessKey, names, categories, tModelKeys, qualifier ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified services
   *
   * @param serviceKeys the services to get
   * @return Services detailed information about the services
   */
  public Services getServices( String[] serviceKeys )
    throws UDDIException
  {
    return (Services)invoke( new GetServices( serviceKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified service
   *
   * @param serviceKey the service to get
   * @return Service detailed information about the service
   */
  public Service getService( String serviceKey )
    throws UDDIException
  {
    // Returns only the first entry of the reply. An empty list throws
    // ArrayIndexOutOfBoundsException.
    return getServices( new String[]{ serviceKey } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  public Bindings findBindings( FindBindings command )
    throws UDDIException
  {
    return (Bindings)invoke( command );
  }

  /**
   * searches for bindings within a service
   *
   * @param serviceKey the service to search within
   * @param tModelKeys a list of tModelKeys to look for
   * @param qualifier sort options and caseSensitive/caseInsensitive if applicable
   * @return Bindings information about the bindings
   */
  public Bindings findBindings( String serviceKey, String[] tModelKeys, Qualifier qualifier )
    throws UDDIException
  {
    return findBindings( new FindBindings( serviceKey, tModelKeys, qualifier ) );
  }

//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified bindings
   *
   * @param bindingKeys the set of binding keys to get
   * @return Bindings detailed information about the bindings
   */
  public Bindings getBindings( String[] bindingKeys )
    throws UDDIException
  {
    return (Bindings)invoke( new GetBindings( bindingKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified binding
   *
   * @param bindingKey the binding to get
   * @return Binding detailed information about the binding
   */
  public Binding getBinding( String bindingKey )
    throws UDDIException
  {
    // Returns only the first entry of the reply. An empty list throws
    // ArrayIndexOutOfBoundsException.
    return getBindings( new String[]{ bindingKey } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  public TModelInfos findTModels( FindTModels command )
    throws UDDIException
  {
    return (TModelInfos)invoke( command );
  }

  /**
   * searches the registry for tModels
   *
   * @param name the name pattern to match, can be null
   * @param identifiers a list of identifiers to match, can be null
   * @param categories a list of categories to match, can be null
   * @param qualifier the sort and case sensitivity options if applicable
   * @return TModelInfos information about the tModels
   */
  public TModelInfos findTModels( String name, Identifier[] identifiers, Category[] categories, Qualifier qualifier )
    throws UDDIException
  {
    return findTModels( new FindTModels( name, identifiers, categories, qualifier ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified tModels
   *
   * @param tModelKeys the tModels to get
   * @return TModels detailed information about the tModels
   */
  public TModels getTModels( String[] tModelKeys )
    throws UDDIException
  {
    return (TModels)invoke( new GetTModels( tModelKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * returns detailed information for the specified tModel
   *
   * @param tModelKey the tModel to get
   * @return TModel detailed information about the tModel
   */
  public TModel getTModel( String tModelKey )
    throws UDDIException
  {
    // Returns only the first entry of the reply. An empty list throws
    // ArrayIndexOutOfBoundsException.
    return getTModels( new String[]{ tModelKey } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * makes a request for information about objects that are operational
   *
   * @param keys a list of keys to get info for
   * @return OperationalInfos information about the objects
   */
  public OperationalInfos getOperationalInfo( String[] keys )
    throws UDDIException
  {
    return (OperationalInfos)invoke( new GetOperationalInfo( keys ) );
  }
    
//------------------------------------------------------------------------------------------
//PUBLICATION API
    
  /**
   * saves one or more businesses to the publication interface of a UDDI registry
   *
   * @param businesses the businesses to save
   * @return Businesses information about the newly saved businesses
   */
  public Businesses saveBusinesses( Business[] businesses )
    throws UDDIException
  {
    return (Businesses)invoke( new SaveBusinesses( businesses ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves a single business to the publication interface of a UDDI registry
   *
   * @param business the business to save
   * @return Business information about the newly saved business
   */
  public Business saveBusiness( Business business )
    throws UDDIException
  {
    // Returns the first saved business. An empty reply list throws ArrayIndexOutOfBoundsException.
    return saveBusinesses( new Business[]{ business } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves one or more businesses to the publication interface of a UDDI registry
   *
   * @param httpURLs a list of http urls to get the save own from for this registry
   * @return Businesses information about the newly saved businesses
   */
  public Businesses saveBusinesses( String[] httpURLs )
    throws UDDIException
  {
    return (Businesses)invoke( new SaveBusinesses( httpURLs ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves a single business to the publication interface of a UDDI registry
   *
   * @param httpURL a http url to get the save from for this registry
   * @return Business information about the newly saved business
   */
  public Business saveBusiness( String httpURL )
    throws UDDIException
  {
    // Returns the first saved business. An empty reply list throws ArrayIndexOutOfBoundsException.
    return saveBusinesses( new String[]{ httpURL } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a list of businesses from a UDDI registry
   *
   * @param businessKeys the list of businesses to remove
   */
  public void deleteBusinesses( String[] businessKeys )
    throws UDDIException
  {
    invoke( new DeleteBusinesses( businessKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a single business from a UDDI registry
   *
   * @param businessKey the business to remove
   */
  public void deleteBusiness( String businessKey )
    throws UDDIException
  {
    deleteBusinesses( new String[]{ businessKey } );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves information about one or more services
   *
   * @param services the services to save
   * @return Services information about the newly saved services
   */
  public Services saveServices( Service[] services )
    throws UDDIException
  {
    return (Services)invoke( new SaveServices( services ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves information about a service
   *
   * @param service the service to save
   * @return Service information about the newly saved service
   */
  public Service saveService( Service service )
    throws UDDIException
  {
    return saveServices( new Service[]{ service } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a set of service definitions from a UDDI registry
   *
   * @param serviceKeys the keys of the services to remove
   */
  public void deleteServices( String[] serviceKeys )
    throws UDDIException
  {
    invoke( new DeleteServices( serviceKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a service definition from a UDDI registry
   *
   * @param serviceKey the key of the service to remove
   */
  public void deleteService( String serviceKey )
    throws UDDIException
  {
    deleteServices( new String[]{ serviceKey } );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves one or more bindings into a UDDI registry
   *
   * @param bindings the bindings to save
   * @return Bindings information about the newly saved bindings
   */
  public Bindings saveBindings( Binding[] bindings )
    throws UDDIException
  {
    return (Bindings)invoke( new SaveBindings( bindings ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves information about a binding template into a UDDI registry
   *
   * @param binding the binding to save
   * @return Binding information about the newly saved binding
   */
  public Binding saveBinding( Binding binding )
    throws UDDIException
  {
    return saveBindings( new Binding[]{ binding } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a set of bindings from a UDDI registry
   *
   * @param bindingKeys the keys to the bindings to remove
   */
  public void deleteBindings( String[] bindingKeys )
    throws UDDIException
  {
    invoke( new DeleteBindings( bindingKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a binding from a UDDI registry
   *
   * @param bindingKey the key to the binding to remove
   */
  public void deleteBinding( String bindingKey )
    throws UDDIException
  {
    deleteBindings( new String[]{ bindingKey } );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves tModel information into a UDDI registry
   *
   * @param tModels the tModels to save
   * @return TModels information about the newly saved tModels
   */
  public TModels saveTModels( TModel[] tModels )
    throws UDDIException
  {
    return (TModels)invoke( new SaveTModels( tModels ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves tModel information into a UDDI registry
   *
   * @param tModel the tModel to save
   * @return TModel information about the newly saved tModel
   */
  public TModel saveTModel( TModel tModel )
    throws UDDIException
  {
    return saveTModels( new TModel[]{ tModel } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves tModel information into a UDDI registry
   *
   * @param httpURLs the list of http url's to retrieve save own pages for tModels from
   * @return TModels information about the newly saved tModels
   */
  public TModels saveTModels( String[] httpURLs )
    throws UDDIException
  {
    return (TModels)invoke( new SaveTModels( httpURLs ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * saves a single tModel into a UDDI registry
   *
   * @param httpURL the http url to retrieve a tModel save own page from
   * @return TModel information about the newly saved tModel
   */
  public TModel saveTModel( String httpURL )
    throws UDDIException
  {
    return saveTModels( new String[]{ httpURL } ).list[0];
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a list of tModels from the registry
   *
   * @param tModelKeys the keys to the tModels to remove
   */
  public void deleteTModels( String[] tModelKeys )
    throws UDDIException
  {
    invoke( new DeleteTModels( tModelKeys ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes a tModel from the registry
   *
   * @param tModelKey the key to the tModel to remove
   */
  public void deleteTModel( String tModelKey )
    throws UDDIException
  {
    deleteTModels( new String[]{ tModelKey } );
  }
  
//------------------------------------------------------------------------------------------
  
  /**
   * adds assertions to the current assertion collection for a partner
   *
   * @param assertions the assertions to add
   */
  public void addAssertions( Assertion[] assertions )
    throws UDDIException
  {
    invoke( new AddAssertions( assertions ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * removes assertions from the current assertion collection for a partner
   *
   * @param assertions the assertions to remove
   */
  public void deleteAssertions( Assertion[] assertions )
    throws UDDIException
  {
    invoke( new DeleteAssertions( assertions ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * gets the currently defined assertions for a particular publisher
   *
   * @return Assertions the assertions the publisher has made
   */
  public Assertions getAssertions()
    throws UDDIException
  {
    return (Assertions)invoke( new GetAssertions() );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * sets the assertions for a publisher
   *
   * @param assertions the set of assertions to add
   * @return Assertions the assertions the publisher has made
   */
  public Assertions setAssertions( Assertion[] assertions )
    throws UDDIException
  {
    return (Assertions)invoke( new SetAssertions( assertions ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * checks the status of all assertions a publisher has made and the status of any related assertions made
   * from other publishers
   *
   * @param keyType describes the type of key this status report is to be based upon
   * @return AssertionStatusReport a report describing the state of all related assertions
   */
  public AssertionStatusReport getAssertionStatusReport( String keyType )
    throws UDDIException
  {
    return (AssertionStatusReport)invoke( new GetAssertionStatusReport( keyType ) );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * gets the list of user ids registered by the registry backing the current publisher
   *
   * @return Registered the list of registered user ids
   */
  public Registered getRegistered()
    throws UDDIException
  {
    return (Registered)invoke( new GetRegistered() );
  }
    
//------------------------------------------------------------------------------------------
  
  /**
   * gets an authorization token required for calling certain messages
   *
   * @param user the user to get authorization to
   * @param password the password for the user
   * @return Authorization the authorization token
   */
  public Authorization getAuthorization( String user, String password )
    throws UDDIException
  {
    // Always sends a new GetAuthorization command. The returned token is not cached here, so the
    // client keeps using its own cached token, if it has one, for later commands.
    return (Authorization)invoke( new GetAuthorization( user, password ) );
  }

  /**
   * gets an authorization token required for calling certain messages,
   * using the user and password configured for this client
   *
   * @return Authorization the authorization token
   */
  public Authorization getAuthorization()
    throws UDDIException
  {
    // Fetched lazily with the configured credentials, then reused until it is discarded.
    // Null credentials are still sent in the GetAuthorization command.
    if( authorization == null )
      authorization = getAuthorization( user, password );
      
    return authorization;
  }

//------------------------------------------------------------------------------------------

  /**
   * discards an existing authorization token
   */
  public void discardAuthorization()
    throws UDDIException
  {
    // Sent with the cached token, if there is one. The token is then dropped from the cache, so
    // the next command that needs one fetches a new one.
    invoke( new DiscardAuthorization() );
    authorization = null;
  }

//------------------------------------------------------------------------------------------
//SUBSCRIPTION METHODS

//------------------------------------------------------------------------------------------
  
  /**
   * deleteSubscription
   *
   * @param subscriptionKeys a list of the subscriptions to delete
   */
  public void deleteSubscription( String[] subscriptionKeys )
    throws UDDIException
  {
    invoke( new DeleteSubscriptions( subscriptionKeys ) );
  }

//------------------------------------------------------------------------------------------
  
  /**
   * getSubscriptionResults
   *
   * @param command the query to send
   * @return SubscriptionResults
   */
  public SubscriptionResults getSubscriptionResults( GetSubscriptionResults command )
    throws UDDIException
  {
    return (SubscriptionResults)invoke( command );
  }

//------------------------------------------------------------------------------------------
  
  /**
   * getSubscriptions
   *
   * @return Subscriptions
   */
  public Subscriptions getSubscriptions()
    throws UDDIException
  {
    return (Subscriptions)invoke( new GetSubscriptions() );
  }

//------------------------------------------------------------------------------------------
    
  /**
   * saveSubscriptions
   *
   * @param subscriptions a set of subscriptions to save
   * @return Subscriptions the subscriptions as saved, with their keys
   */
  public Subscriptions saveSubscriptions( Subscription[] subscriptions )
    throws UDDIException
  {
    return (Subscriptions)invoke( new SaveSubscriptions( subscriptions ) );
  }
}
