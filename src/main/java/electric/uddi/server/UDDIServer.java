/*
 * Keeps a UDDI registry in memory, with one LinkedHashMap per kind of entity keyed by that
 * entity's key, plus publishers read from the settings and a fixed set of seeded tModels. Entity
 * reads and enumerations return deep copies made by copy, and writes store a copy, so objects
 * handed out never alias stored ones. Each write or erase registers an undo with Transaction that
 * puts back the key's previous value. Ownership compares the user's name with the user name on the
 * stored entity, and limits count a user's live entities against limit.* settings. A saved
 * subscription starts a repeating timer task that runs its filter and posts the results to its
 * binding's access point.
 */
package electric.uddi.server;

import electric.transaction.Transaction;
import electric.uddi.Assertion;
import electric.uddi.Authorization;
import electric.uddi.Binding;
import electric.uddi.Business;
import electric.uddi.CoveragePeriod;
import electric.uddi.GetAuthorization;
import electric.uddi.ICommand;
import electric.uddi.IUDDIConstants;
import electric.uddi.IUDDIListener;
import electric.uddi.IUDDIServer;
import electric.uddi.IWsdlMappingConstants;
import electric.uddi.NotifySubscriptionListener;
import electric.uddi.Service;
import electric.uddi.Subscription;
import electric.uddi.SubscriptionResults;
import electric.uddi.TModel;
import electric.uddi.UDDIException;
import electric.uddi.admin.User;
import electric.uddi.client.UDDIClient;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.taxonomy.ITaxonomyConstants;
import electric.uddi.taxonomy.Taxonomy;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.util.string.Base64;
import electric.xml.io.ISerializable;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.Collection;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The registry: an in-memory IUDDIServer. Each kind of entity is kept in its own table under the
 * key the commands use. Reads hand out copies and writes store copies, so a caller changes the
 * store only through a write; every write and erase made inside a Transaction is undone by its
 * rollback. Publishers and limits come from the registry's settings.
 */
public class UDDIServer implements IUDDIServer, IUDDIConstants, IWsdlMappingConstants, ITaxonomyConstants
{
  /**
   * Name, key and descriptions for two of the tModels the constructor seeds; the other seeded
   * tModels take theirs from the implemented constants interfaces.
   */
  private static final String GENERAL_KEYWORDS_NAME = "uddi-org:general_keywords";
  private static final String GENERAL_KEYWORDS_KEY = "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4";
  private static final String UDDI_TYPES_DESC = "UDDI Type Taxonomy";
  private static final String GENERAL_KEYWORDS_DESC = "Special taxonomy consisting of namespace identifiers and the keywords associated with the namespaces";

  /**
   * Insertion order is kept, so enumerations list entities in the order their keys were first
   * stored; a later write under an existing key keeps that key's place.
   */
  private final Map businesses = new LinkedHashMap();
  private final Map services = new LinkedHashMap();
  private final Map bindings = new LinkedHashMap();
  private final Map tModels = new LinkedHashMap();
  private final Map taxonomies = new LinkedHashMap();
  private final Map assertions = new LinkedHashMap();
  private final Map subscriptions = new LinkedHashMap();
  /**
   * Publisher name to User, filled only by the constructor from publisher.* settings; nothing in
   * this class adds or removes users later.
   */
  private final Map users = new LinkedHashMap();
  private final Properties settings;
  private final String inquiryURL;
  private final Vector listeners = new Vector();
  /**
   * The timer runs as a daemon, so it does not keep the JVM alive, and its single thread runs all
   * notification tasks one after another.
   */
  private final Timer timer = new Timer( "uddi-notifications", true );
  /**
   * Subscription key to the newest TimerTask scheduled for it; scheduleNotification uses this to
   * cancel an older schedule.
   */
  private final Map notifications = new LinkedHashMap();

  /**
   * @param settings publishers as publisher.NAME=PASSWORD, optional limits as limit.businesses,
   * limit.services, limit.bindings, limit.assertions and limit.tModels
   * @param inquiryURL the absolute inquiry URL, without a trailing '/'
   */
  public UDDIServer( Properties settings, String inquiryURL )
  {
    this.settings = settings;
    this.inquiryURL = inquiryURL;

    // Turns each publisher.NAME=PASSWORD setting into a user. For example, publisher.admin=secret
    // becomes user admin with password secret, since 10 is the length of "publisher.".
    for( Enumeration names = settings.propertyNames(); names.hasMoreElements(); )
    {
      String name = (String) names.nextElement();
      if( name.startsWith( "publisher." ) )
        users.put( name.substring( 10 ), new User( name.substring( 10 ), settings.getProperty( name ) ) );
    }

    // Seeds go straight into the table rather than through write, so no undo is registered and
    // they exist before any transaction runs. Only the last seed is checked, and only it gets a
    // taxonomy entry.
    seed( WSDL_ENTITY_TYPE_TMODEL_NAME, WSDL_ENTITY_TYPE_TMODEL_KEY, WSDL_ENTITY_TYPE_TMODEL_DESC, false );
    seed( XML_NAMESPACE_TMODEL_NAME, XML_NAMESPACE_TMODEL_KEY, XML_NAMESPACE_TMODEL_DESC, false );
    seed( XML_LOCAL_NAME_TMODEL_NAME, XML_LOCAL_NAME_TMODEL_KEY, XML_LOCAL_NAME_TMODEL_DESC, false );
    seed( PROTOCOL_CATEGORIZATION_TMODEL_NAME, PROTOCOL_CATEGORIZATION_TMODEL_KEY, PROTOCOL_CATEGORIZATION_TMODEL_DESC, false );
    seed( SOAP_PROTOCOL_TMODEL_NAME, SOAP_PROTOCOL_TMODEL_KEY, SOAP_PROTOCOL_TMODEL_DESC, false );
    seed( TRANSPORT_CATEGORIZATION_TMODEL_NAME, TRANSPORT_CATEGORIZATION_TMODEL_KEY, TRANSPORT_CATEGORIZATION_TMODEL_DESC, false );
    seed( HTTP_PROTOCOL_TMODEL_NAME, HTTP_PROTOCOL_TMODEL_KEY, HTTP_PROTOCOL_TMODEL_DESC, false );
    seed( ITaxonomyConstants.UDDI_TYPE_TAXONOMY_NAME, ITaxonomyConstants.UDDI_TYPE_TAXONOMY_KEY, UDDI_TYPES_DESC, false );
    seed( GENERAL_KEYWORDS_NAME, GENERAL_KEYWORDS_KEY, GENERAL_KEYWORDS_DESC, false );
    TModel portTypeReference = seed( PORT_TYPE_REFERENCE_TMODEL_NAME, PORT_TYPE_REFERENCE_TMODEL_KEY, PORT_TYPE_REFERENCE_TMODEL_DESC, true );
    // The taxonomy is stored under the same key as its tModel, so readTaxonomy and readTModel take
    // the same key.
    taxonomies.put( PORT_TYPE_REFERENCE_TMODEL_KEY, new Taxonomy( portTypeReference ) );
  }

  private TModel seed( String name, String key, String description, boolean checked )
  {
    TModel tModel = new TModel( name, key, description, checked );
    tModel.setOperator( getOperator() );
    tModels.put( key, tModel );
    return tModel;
  }

  /**
   * Every command runs against this server, which gives it the store and the user and limit checks
   * below.
   */
  public Object invoke( ICommand command, Authorization authorization )
    throws UDDIException
  {
    return command.invoke( this, authorization );
  }

//------------------------------------------------------------------------------------------
// STORE

  private synchronized Object read( Map table, String key )
    throws UDDIException
  {
    // A null key and an unknown key both fail with E_invalidKeyPassed. Entries marked deleted are
    // still returned; only readAssertion treats deleted entries as missing.
    Object object = key == null ? null : table.get( key );
    if( object == null )
      throw new UDDIException( "no entry for key " + key, E_invalidKeyPassed );
    return copy( object );
  }

  private synchronized void write( final Map table, final String key, Object object )
  {
    // The caller's object is copied before it is stored, so later changes by the caller do not
    // reach the table. The value it replaces is kept for the undo.
    final Object old = table.put( key, copy( object ) );
    // On rollback the key gets back its previous value, or is removed if it had none.
    Transaction.addUndo( new Runnable() { public void run() { restore( table, key, old ); } } );
  }

  private synchronized void erase( final Map table, final String key )
  {
    // The removed value is kept so that a rollback can put it back under the same key.
    final Object old = table.remove( key );
    Transaction.addUndo( new Runnable() { public void run() { restore( table, key, old ); } } );
  }

  private synchronized void restore( Map table, String key, Object old )
  {
    // A null old value means the key was absent before the change, so restoring removes it.
    if( old == null )
      table.remove( key );
    else
      table.put( key, old );
  }

  private synchronized Vector copies( Map table )
  {
    // Deleted and hidden entries are copied too, unlike getAssertions, which leaves out deleted
    // assertions.
    Vector result = new Vector();
    for( Iterator i = table.values().iterator(); i.hasNext(); )
      result.addElement( copy( i.next() ) );
    return result;
  }

  /**
   * A deep copy of a registry object: objects of the registry's own packages field by field,
   * arrays and collections element by element; strings and other outside values are shared.
   */
  static Object copy( Object object )
  {
    // Each top-level copy gets a fresh identity map, so an object reached twice within one graph
    // is copied once and shared by both references, and cycles end.
    return copy( object, new IdentityHashMap() );
  }

  private static Object copy( Object object, IdentityHashMap copied )
  {
    if( object == null )
      return null;
    // Lookup is by identity, not equals, so two equal but distinct objects get distinct copies.
    if( copied.containsKey( object ) )
      return copied.get( object );
    try
    {
      Class type = object.getClass();
      Object result;
      if( type.isArray() )
      {
        int length = Array.getLength( object );
        // Keeping the component type means a Business[] copies to a Business[], so callers' casts
        // still hold. The new array is registered before its elements are copied, so an element
        // that refers back to the array gets the copy.
        result = Array.newInstance( type.getComponentType(), length );
        copied.put( object, result );
        for( int i = 0; i < length; i++ )
          Array.set( result, i, copy( Array.get( object, i ), copied ) );
      }
      else if( object instanceof Collection )
      {
        // The collection's own class provides the empty instance. A class without a no-argument
        // constructor reaches the NoSuchMethodException branch and is shared uncopied.
        Collection collection = (Collection) type.getDeclaredConstructor().newInstance();
        copied.put( object, collection );
        for( Iterator i = ((Collection) object).iterator(); i.hasNext(); )
          collection.add( copy( i.next(), copied ) );
        result = collection;
      }
      else if( type.getName().startsWith( "electric.uddi." ) )
      {
        // Making the constructor accessible lets registry classes with a private empty constructor
        // be copied.
        Constructor constructor = type.getDeclaredConstructor();
        constructor.setAccessible( true );
        result = constructor.newInstance();
        copied.put( object, result );
        // The walk climbs the superclass chain up to Object, so inherited private fields are
        // copied as well. Static fields are skipped because they belong to the class, not the
        // instance.
        for( Class c = type; c != Object.class; c = c.getSuperclass() )
        {
          Field[] fields = c.getDeclaredFields();
          for( int i = 0; i < fields.length; i++ )
          {
            if( Modifier.isStatic( fields[ i ].getModifiers() ) )
              continue;
            fields[ i ].setAccessible( true );
            // Each field value goes back through copy, so nested registry objects are copied while
            // strings and other outside values fall to the sharing branch.
            fields[ i ].set( result, copy( fields[ i ].get( object ), copied ) );
          }
        }
      }
      else
        result = object;
      return result;
    }
    catch( NoSuchMethodException exception )
    {
      // a value with no empty constructor, such as a built selector, is shared as it is
      return object;
    }
    catch( Exception exception )
    {
      // Any other reflective failure becomes an unchecked exception, so callers of copy declare
      // nothing.
      throw new IllegalStateException( exception.toString() );
    }
  }

  /**
   * The unknown flag chooses what a missing key means: true answers false (the own* methods),
   * false throws E_invalidKeyPassed (the check* methods).
   */
  private synchronized boolean owns( Map table, String key, User user, boolean unknown )
    throws UDDIException
  {
    Object object = key == null ? null : table.get( key );
    if( object == null )
    {
      if( unknown )
        return false;
      throw new UDDIException( "no entry for key " + key, E_invalidKeyPassed );
    }
    // A null user is never an owner; otherwise the user's name must equal the publisher name
    // stored on the entity.
    return user != null && user.getName().equals( userName( object ) );
  }

  /**
   * Anything that is not a business, service, binding or tModel is treated as a Subscription; owns
   * and forUser pass only those five kinds of table.
   */
  private static String userName( Object object )
  {
    if( object instanceof Business )
      return ((Business) object).getUserName();
    if( object instanceof Service )
      return ((Service) object).getUserName();
    if( object instanceof Binding )
      return ((Binding) object).getUserName();
    if( object instanceof TModel )
      return ((TModel) object).getUserName();
    return ((Subscription) object).getUserName();
  }

  private static boolean isLive( Object object )
  {
    if( object instanceof Business )
      return !((Business) object).isDeleted();
    if( object instanceof Service )
      return !((Service) object).isDeleted();
    if( object instanceof Binding )
      return !((Binding) object).isDeleted();
    // A tModel counts as live while it is not hidden, since tModels use hidden where the other
    // kinds use deleted.
    if( object instanceof TModel )
      return !((TModel) object).isHidden();
    return !((Assertion) object).isDeleted();
  }

  /**
   * FIND and GET are open to every user; SAVE, DELETE and CREATE only to the entity's publisher
   */
  private boolean check( Map table, String key, User user, Permission permission )
    throws UDDIException
  {
    // Ownership is looked up first with unknown set to false, so even FIND or GET on a missing key
    // throws E_invalidKeyPassed instead of answering.
    boolean owner = owns( table, key, user, false );
    return owner || permission == ISecurityConstants.FIND_PERMISSION || permission == ISecurityConstants.GET_PERMISSION;
  }

  /**
   * The typed empty array passed in fixes the result's element type, so the callers' casts to
   * Business[] and the like succeed. Only live entries count, so deleted or hidden ones do not
   * count toward limits.
   */
  private synchronized Object[] forUser( Map table, User user, Object[] result )
  {
    for( Iterator i = table.values().iterator(); i.hasNext(); )
    {
      Object object = i.next();
      if( isLive( object ) && user.getName().equals( userName( object ) ) )
        result = ArrayUtil.addElement( result, copy( object ) );
    }
    return result;
  }

//------------------------------------------------------------------------------------------
// BUSINESSES

  public Enumeration getBusinesses()
  {
    return copies( businesses ).elements();
  }

  public synchronized Enumeration getBusinessKeys()
  {
    // Keys come from the whole table, deleted entries included, as a snapshot taken under the
    // lock.
    return new Vector( businesses.keySet() ).elements();
  }

  public Business[] getBusinessesForUser( User user )
  {
    return (Business[]) forUser( businesses, user, new Business[ 0 ] );
  }

  public boolean checkBusinessPermission( String businessKey, User user, Permission permission )
    throws UDDIException
  {
    return check( businesses, businessKey, user, permission );
  }

  public boolean ownsBusiness( String businessKey, User user )
    throws UDDIException
  {
    return owns( businesses, businessKey, user, true );
  }

  public Business readBusiness( String businessKey )
    throws UDDIException
  {
    return (Business) read( businesses, businessKey );
  }

  public void writeBusiness( Business business )
  {
    write( businesses, business.getBusinessKey(), business );
  }

  public void eraseBusiness( String businessKey )
  {
    erase( businesses, businessKey );
  }

//------------------------------------------------------------------------------------------
// SERVICES

  public Enumeration getServices()
  {
    return copies( services ).elements();
  }

  public Service[] getServicesForUser( User user )
  {
    return (Service[]) forUser( services, user, new Service[ 0 ] );
  }

  public boolean checkServicePermission( String serviceKey, User user, Permission permission )
    throws UDDIException
  {
    return check( services, serviceKey, user, permission );
  }

  public boolean ownsService( String serviceKey, User user )
    throws UDDIException
  {
    return owns( services, serviceKey, user, true );
  }

  /**
   * Scans every stored service and keeps live ones whose business key matches. A null business key
   * yields an empty array rather than an error.
   */
  public synchronized String[] getServiceKeysForBusiness( String businessKey )
  {
    String[] keys = new String[ 0 ];
    for( Iterator i = services.values().iterator(); i.hasNext(); )
    {
      Service service = (Service) i.next();
      if( !service.isDeleted() && businessKey != null && businessKey.equals( service.getBusinessKey() ) )
        keys = (String[]) ArrayUtil.addElement( keys, service.getServiceKey() );
    }
    return keys;
  }

  public Service readService( String serviceKey )
    throws UDDIException
  {
    return (Service) read( services, serviceKey );
  }

  public void writeService( Service service )
  {
    write( services, service.getServiceKey(), service );
  }

  public void eraseService( String serviceKey )
  {
    erase( services, serviceKey );
  }

//------------------------------------------------------------------------------------------
// BINDINGS

  public Enumeration getBindings()
  {
    return copies( bindings ).elements();
  }

  public Binding[] getBindingsForUser( User user )
  {
    return (Binding[]) forUser( bindings, user, new Binding[ 0 ] );
  }

  public boolean checkBindingPermission( String bindingKey, User user, Permission permission )
    throws UDDIException
  {
    return check( bindings, bindingKey, user, permission );
  }

  public boolean ownsBinding( String bindingKey, User user )
    throws UDDIException
  {
    return owns( bindings, bindingKey, user, true );
  }

  /**
   * Works like getServiceKeysForBusiness but for bindings: live bindings whose service key
   * matches, and an empty array for a null key.
   */
  public synchronized String[] getBindingKeysForService( String serviceKey )
  {
    String[] keys = new String[ 0 ];
    for( Iterator i = bindings.values().iterator(); i.hasNext(); )
    {
      Binding binding = (Binding) i.next();
      if( !binding.isDeleted() && serviceKey != null && serviceKey.equals( binding.getServiceKey() ) )
        keys = (String[]) ArrayUtil.addElement( keys, binding.getBindingKey() );
    }
    return keys;
  }

  public Binding readBinding( String bindingKey )
    throws UDDIException
  {
    return (Binding) read( bindings, bindingKey );
  }

  public void writeBinding( Binding binding )
  {
    write( bindings, binding.getBindingKey(), binding );
  }

  public void eraseBinding( String bindingKey )
  {
    erase( bindings, bindingKey );
  }

//------------------------------------------------------------------------------------------
// TMODELS

  public Enumeration getTModels()
  {
    return copies( tModels ).elements();
  }

  public TModel[] getTModelsForUser( User user )
  {
    return (TModel[]) forUser( tModels, user, new TModel[ 0 ] );
  }

  public boolean checkTModelPermission( String tModelKey, User user, Permission permission )
    throws UDDIException
  {
    return check( tModels, tModelKey, user, permission );
  }

  public boolean ownsTModel( TModel tModel, User user )
  {
    // Works on the TModel object passed in rather than a table lookup, so a tModel that is not yet
    // stored can be checked.
    return user != null && user.getName().equals( tModel.getUserName() );
  }

  public TModel readTModel( String tModelKey )
    throws UDDIException
  {
    return (TModel) read( tModels, tModelKey );
  }

  public void writeTModel( TModel tModel )
  {
    write( tModels, tModel.getTModelKey(), tModel );
  }

  public void eraseTModel( String tModelKey )
  {
    erase( tModels, tModelKey );
  }

//------------------------------------------------------------------------------------------
// TAXONOMIES

  public Taxonomy readTaxonomy( String taxonomyKey )
    throws UDDIException
  {
    return (Taxonomy) read( taxonomies, taxonomyKey );
  }

  public void writeTaxonomy( Taxonomy taxonomy )
  {
    write( taxonomies, taxonomy.getTaxonomyKey(), taxonomy );
  }

  public void eraseTaxonomy( String taxonomyKey )
  {
    erase( taxonomies, taxonomyKey );
  }

  public synchronized Enumeration getTaxonomyKeys()
  {
    return new Vector( taxonomies.keySet() ).elements();
  }

//------------------------------------------------------------------------------------------
// ASSERTIONS

  public synchronized Enumeration getAssertions()
  {
    Vector result = new Vector();
    for( Iterator i = assertions.values().iterator(); i.hasNext(); )
    {
      Assertion assertion = (Assertion) i.next();
      // Deleted assertions are left out here, unlike the other enumerations, which copy every
      // entry.
      if( !assertion.isDeleted() )
        result.addElement( copy( assertion ) );
    }
    return result.elements();
  }

  public synchronized Assertion[] getAssertionsForUser( User user )
  {
    Assertion[] result = new Assertion[ 0 ];
    for( Iterator i = assertions.values().iterator(); i.hasNext(); )
    {
      Assertion assertion = (Assertion) i.next();
      if( asserts( assertion, user ) )
        result = (Assertion[]) ArrayUtil.addElement( result, copy( assertion ) );
    }
    return result;
  }

  public synchronized boolean publishedAssertion( Assertion assertion, User user )
  {
    // The stored assertion, not the one passed in, decides the result, so a caller cannot pass a
    // changed copy to gain rights. An unknown key answers false.
    Assertion stored = (Assertion) assertions.get( assertion.getAssertionKey() );
    return stored != null && asserts( stored, user );
  }

  /** the assertion is live and the user published one of its sides */
  private static boolean asserts( Assertion assertion, User user )
  {
    // A user asserts when named as the publisher on either the from side or the to side of a live
    // assertion.
    return !assertion.isDeleted() && (user.getName().equals( assertion.getFromUserName() ) || user.getName().equals( assertion.getToUserName() ));
  }

  public synchronized Assertion readAssertion( String assertionKey )
    throws UDDIException
  {
    Assertion assertion = (Assertion) assertions.get( assertionKey );
    // A deleted assertion is reported as not found, with E_assertionNotFound rather than the
    // E_invalidKeyPassed used by read.
    if( assertion == null || assertion.isDeleted() )
      throw new UDDIException( E_assertionNotFound );
    return (Assertion) copy( assertion );
  }

  public void writeAssertion( Assertion assertion )
  {
    write( assertions, assertion.getAssertionKey(), assertion );
  }

  public void eraseAssertion( String assertionKey )
  {
    erase( assertions, assertionKey );
  }

//------------------------------------------------------------------------------------------
// SUBSCRIPTIONS

  public Enumeration getSubscriptions()
  {
    return copies( subscriptions ).elements();
  }

  public Subscription readSubscription( String subscriptionKey )
    throws UDDIException
  {
    return (Subscription) read( subscriptions, subscriptionKey );
  }

  public void writeSubscription( Subscription subscription )
  {
    write( subscriptions, subscription.getSubscriptionKey(), subscription );
  }

  public void eraseSubscription( String subscriptionKey )
  {
    erase( subscriptions, subscriptionKey );
  }

  public boolean checkSubscriptionPermission( String subscriptionKey, User user, Permission permission )
    throws UDDIException
  {
    // Only ownership decides here: the permission argument is not consulted, and a missing key
    // throws.
    return owns( subscriptions, subscriptionKey, user, false );
  }

  public boolean ownsSubscription( String subscriptionKey, User user )
    throws UDDIException
  {
    return owns( subscriptions, subscriptionKey, user, true );
  }

  /**
   * Every interval, while the subscription is stored, runs its filter over the interval just ended
   * and sends the results to the access point of its binding.
   */
  public void scheduleNotification( final Subscription subscription, final Authorization authorization )
    throws UDDIException
  {
    // The access point is read once, when scheduling, and a missing binding key throws before
    // anything is scheduled. The interval is in milliseconds.
    final String accessPoint = readBinding( subscription.getBindingKey() ).getAddress();
    final long interval = subscription.getInterval().getMillis();
    final String subscriptionKey = subscription.getSubscriptionKey();

    TimerTask task = new TimerTask()
      {
        public void run()
        {
          // The check runs under the server lock, so an erase that is complete when a run starts
          // stops the task; the first run after the erase cancels itself.
          synchronized( UDDIServer.this )
          {
            if( !subscriptions.containsKey( subscriptionKey ) )
            {
              cancel();
              return;
            }
          }
          try
          {
            // Each run builds a coverage period from the interval and filters over it, so
            // consecutive runs look at consecutive windows.
            CoveragePeriod period = UDDIUtil.initCoveragePeriod( interval );
            ISerializable result = subscription.getSubscriptionFilterCommand().filter( UDDIServer.this, authorization, period, subscription.isBrief() );
            new UDDIClient( accessPoint ).invoke( new NotifySubscriptionListener( new SubscriptionResults( subscription, period, result ) ) );
          }
          catch( Exception exception )
          {
            // The failure is only printed so that no exception escapes run, because an exception
            // thrown from a TimerTask ends the Timer's thread and with it every other scheduled
            // notification.
            System.err.println( "notification of subscription " + subscriptionKey + " to " + accessPoint + " failed: " + exception );
          }
        }
      };
    synchronized( this )
    {
      // a subscription saved again is notified by its newest schedule only
      TimerTask previous = (TimerTask) notifications.put( subscriptionKey, task );
      if( previous != null )
        previous.cancel();
    }
    // The first run comes one interval after scheduling, then repeats with fixed delay. For
    // example, an interval of 60000 runs at about 60 s, 120 s and so on.
    timer.schedule( task, interval, interval );
  }

//------------------------------------------------------------------------------------------
// SITE

  public String getInquiryServletPath()
  {
    return inquiryURL;
  }

  public String getOperator()
  {
    return DEFAULT_SITE_OPERATOR;
  }

//------------------------------------------------------------------------------------------
// USERS AND LIMITS

  /**
   * The token is Base64 of "name|digest", as get_authToken makes it.
   */
  public User getUser( Authorization authorization )
    throws UDDIException
  {
    try
    {
      // The token is decoded with the platform default charset. Splitting at the last bar lets a
      // name contain '|': "a|b|xyz" gives name "a|b" and digest "xyz".
      String token = new String( Base64.fromBase64( authorization.getToken() ) );
      int bar = token.lastIndexOf( '|' );
      User user = readUser( token.substring( 0, bar ) );
      // The expected digest is recomputed from the stored user and compared byte for byte with the
      // one in the token.
      if( MessageDigest.isEqual( GetAuthorization.digest( user ).getBytes(), token.substring( bar + 1 ).getBytes() ) )
        return user;
    }
    catch( Exception exception )
    {
    }
    // Every failure ends here with E_authTokenRequired: bad Base64, a token without a bar
    // (substring with -1 throws), an unknown name or a digest mismatch.
    throw new UDDIException( E_authTokenRequired );
  }

  public User getPublisher( Authorization authorization )
    throws UDDIException
  {
    return getUser( authorization );
  }

  public synchronized void checkLimits( User user )
    throws UDDIException
  {
    // Counts are taken over what is already stored, and a limit is exceeded only when the count is
    // greater than it. With limit.businesses=2, two businesses pass and a third fails. The checks
    // stop at the first exceeded limit.
    if( exceeds( "limit.businesses", getBusinessesForUser( user ).length )
        || exceeds( "limit.services", getServicesForUser( user ).length )
        || exceeds( "limit.bindings", getBindingsForUser( user ).length )
        || exceeds( "limit.assertions", getAssertionsForUser( user ).length ) )
      throw new UDDIException( E_accountLimitExceeded );
  }

  public synchronized void checkTmodelLimits( User user )
    throws UDDIException
  {
    if( exceeds( "limit.tModels", getTModelsForUser( user ).length ) )
      throw new UDDIException( E_accountLimitExceeded );
  }

  private boolean exceeds( String limit, int count )
  {
    String value = settings.getProperty( limit );
    // A missing setting means no limit. A value that is not an integer throws
    // NumberFormatException out of the check.
    return value != null && count > Integer.parseInt( value.trim() );
  }

  public synchronized User readUser( String name )
    throws UDDIException
  {
    // The stored User itself is returned, not a copy as for entities.
    User user = (User) users.get( name );
    if( user == null )
      throw new UDDIException( E_unknownUser );
    return user;
  }

//------------------------------------------------------------------------------------------
// LISTENERS

  public void addListener( IUDDIListener listener )
  {
    // Vector synchronizes each add, so listeners may be added from several threads.
    listeners.addElement( listener );
  }

  public IUDDIListener[] getListeners()
  {
    // Listeners are copied into a new array, so callers can loop over it while listeners are
    // added.
    IUDDIListener[] result = new IUDDIListener[ listeners.size() ];
    listeners.copyInto( result );
    return result;
  }
}
