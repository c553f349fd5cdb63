/*
 * Exercises subscriptions against a registry in a separate process, with one client shared by the
 * tests. Helpers build a find_business subscription, save one subscription, and fetch results for
 * a key and optional coverage period. Another pulls the private result field out by reflection and
 * writes it to XML so tests can read keys from elements and attributes. Tests cover saving,
 * listing, resaving, refused and allowed deletes, full and brief results, a serviceSubset filter
 * and a find_tModel filter. They also cover binding-key checks on save and, in a registry inside
 * the test's JVM, time-limited results.
 */
package electric.uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import electric.uddi.client.UDDIClient;
import electric.uddi.server.RegistryProcess;
import electric.uddi.server.UDDIRegistry;
import electric.xml.io.ISerializable;
import electric.xml.io.literal.LiteralWriter;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Subscriptions through UDDIClient: over HTTP to the registry in its own process, and once
 * in-process, where a coverage period can be passed (over SOAP its element has a blank name).
 */
public class SubscriptionsTest
{
  private static RegistryProcess registry;
  private static UDDIClient alice;

  @BeforeClass
  public static void start() throws Exception
  {
    registry = new RegistryProcess( RegistryProcess.SETTINGS );
    alice = registry.client( "alice", "apw" );
  }

  @AfterClass
  public static void stop()
  {
    registry.stop();
  }

  private static Subscription onBusinesses( String name, boolean brief )
  {
    // Only the name slot of find_business is set; brief chooses between full businessInfo listings
    // and the shorter key-and-deleted form.
    Subscription subscription = new Subscription( new SubscriptionFilter( new FindBusinesses( new Name[] { new Name( name ) }, null, null, null, null, null ) ) );
    subscription.setBrief( brief );
    return subscription;
  }

  private static Subscription save( UDDIClient client, Subscription subscription ) throws UDDIException
  {
    // Saves a one-element array and returns the first saved subscription, which carries the key
    // the registry assigned.
    return client.saveSubscriptions( new Subscription[] { subscription } ).list[ 0 ];
  }

  private static SubscriptionResults results( UDDIClient client, String subscriptionKey, CoveragePeriod coveragePeriod ) throws UDDIException
  {
    GetSubscriptionResults command = new GetSubscriptionResults();
    command.setSubscriptionKey( subscriptionKey );
    command.setCoveragePeriod( coveragePeriod );
    return client.getSubscriptionResults( command );
  }

  /** the result that the subscription results carry, which they hand out only in their XML */
  private static ISerializable result( SubscriptionResults results ) throws Exception
  {
    // The field is found by its declared name, so renaming result in SubscriptionResults breaks
    // every test that reads results.
    Field field = SubscriptionResults.class.getDeclaredField( "result" );
    field.setAccessible( true );
    return (ISerializable)field.get( results );
  }

  private static Element xml( ISerializable result ) throws Exception
  {
    LiteralWriter writer = new LiteralWriter();
    // The result is written inside a wrapping result element, so tag searches on the returned root
    // cover everything the result wrote.
    result.write( writer.writeElement( "result" ) );
    return writer.getElement();
  }

  private static String[] texts( Element element, String name )
  {
    // getElementsByTagName finds that tag at any depth, in document order, so index 0 is the first
    // occurrence.
    NodeList nodes = element.getElementsByTagName( name );
    String[] texts = new String[ nodes.getLength() ];
    for( int i = 0; i < texts.length; i++ )
      texts[ i ] = nodes.item( i ).getTextContent();
    return texts;
  }

  /** the subscription of that key that get_subscriptions lists, null when it lists none */
  private static Subscription listed( UDDIClient client, String subscriptionKey ) throws UDDIException
  {
    for( Subscription subscription : client.getSubscriptions().list )
      if( subscription.getSubscriptionKey().equals( subscriptionKey ) )
        return subscription;
    // Null rather than a failure, so a test can assert that a deleted key is no longer listed.
    return null;
  }

  @Test
  public void saveListSaveAgainDelete() throws Exception
  {
    Subscription saved = save( alice, onBusinesses( "Listed", false ) );
    String key = saved.getSubscriptionKey();
    assertTrue( key.length() > 0 );
    // The filter comes back as serialized text, so the check matches its find_business element and
    // first name element as a substring.
    assertTrue( listed( alice, key ).getSubscriptionFilter().contains( "<find_business><name>Listed</name>" ) );

    // Saving a subscription that already has a key keeps that key, while saving an empty
    // subscription still gets a new key.
    assertEquals( key, save( alice, saved ).getSubscriptionKey() );
    assertNotNull( save( alice, new Subscription() ).getSubscriptionKey() );
    // Resaving an existing subscription must not add a listing, so the count is the same before
    // and after.
    int count = alice.getSubscriptions().list.length;
    save( alice, saved );
    assertEquals( count, alice.getSubscriptions().list.length );

    // A second publisher's delete is refused with 10140, leaving the subscription in place for its
    // owner to delete.
    UDDIClient bob = registry.client( "bob", "bpw" );
    try
    {
      bob.deleteSubscription( new String[] { key } );
      fail();
    }
    catch( UDDIException exception )
    {
      assertEquals( 10140, exception.getErrno() );
    }
    alice.deleteSubscription( new String[] { key } );
    assertNull( listed( alice, key ) );
  }

  @Test
  public void resultsInFullAndBrief() throws Exception
  {
    String full = save( alice, onBusinesses( "Subscribed", false ) ).getSubscriptionKey();
    String brief = save( alice, onBusinesses( "Subscribed", true ) ).getSubscriptionKey();
    // The business is saved after both subscriptions, so it appears in the results of each.
    String businessKey = alice.saveBusiness( new Business( "Subscribed Inc" ) ).getBusinessKey();

    Element fullResult = xml( result( results( alice, full, null ) ) );
    assertEquals( 1, fullResult.getElementsByTagName( "businessList" ).getLength() );
    // A full result lists businesses as businessInfo elements inside businessList, with the key as
    // an attribute.
    assertEquals( businessKey, ((Element)fullResult.getElementsByTagName( "businessInfo" ).item( 0 )).getAttribute( "businessKey" ) );

    Element briefResult = xml( result( results( alice, brief, null ) ) );
    // A brief result carries the key and a deleted flag as text elements; false because the
    // business still exists.
    assertEquals( "false", texts( briefResult, "deleted" )[ 0 ] );
    assertEquals( businessKey, texts( briefResult, "businessKey" )[ 0 ] );
  }

  @Test
  public void serviceSubsetFilterSeesDeletedBusinesses() throws Exception
  {
    Qualifier serviceSubset = new Qualifier();
    serviceSubset.setServiceSubset( true );
    String key = save( alice, new Subscription( new SubscriptionFilter( new FindBusinesses( new Name[] { new Name( "Subset" ) }, null, null, null, null, serviceSubset ) ) ) ).getSubscriptionKey();
    String businessKey = alice.saveBusiness( new Business( "Subset Ltd" ) ).getBusinessKey();
    // The business is deleted before results are read, yet its businessInfo is still expected,
    // since the filter has the serviceSubset qualifier set.
    alice.deleteBusiness( businessKey );

    Element result = xml( result( results( alice, key, null ) ) );
    assertEquals( businessKey, ((Element)result.getElementsByTagName( "businessInfo" ).item( 0 )).getAttribute( "businessKey" ) );
  }

  @Test
  public void unknownKey() throws Exception
  {
    try
    {
      // An unknown subscription key is expected to be refused with 10210.
      results( alice, "no-such-subscription", null );
      fail();
    }
    catch( UDDIException exception )
    {
      assertEquals( 10210, exception.getErrno() );
    }
  }

  @Test
  public void findTModelFilter() throws Exception
  {
    // Only the name argument of find_tModel is set, matching the tModel name saved below.
    Subscription subscription = new Subscription( new SubscriptionFilter( new FindTModels( "Subscribed Model", null, null, null ) ) );
    String key = save( alice, subscription ).getSubscriptionKey();
    String tModelKey = alice.saveTModel( new TModel( "Subscribed Model" ) ).getTModelKey();

    Element result = xml( result( results( alice, key, null ) ) );
    assertEquals( tModelKey, ((Element)result.getElementsByTagName( "tModelInfo" ).item( 0 )).getAttribute( "tModelKey" ) );
  }

  /** delivery itself is not tested: over SOAP it fails on the coverage period's blank element name, and is logged */
  @Test
  public void notificationToABinding() throws Exception
  {
    Business business = new Business( "Listening Inc" );
    Service service = new Service( "Listener" );
    Binding binding = new Binding();
    binding.setAddress( "http://127.0.0.1:9/listener" );
    service.addBinding( binding );
    business.addService( service );
    // The binding key exists only after the save, so it is read from the first service's first
    // binding in the saved reply.
    String bindingKey = alice.saveBusiness( business ).getServices()[ 0 ].getBindings()[ 0 ].getBindingKey();

    Subscription subscription = onBusinesses( "Listening", false );
    // PT1H is an ISO 8601 duration of one hour.
    subscription.setNotificationInterval( "PT1H" );
    subscription.setBindingKey( bindingKey );
    String key = save( alice, subscription ).getSubscriptionKey();
    assertEquals( bindingKey, listed( alice, key ).getBindingKey() );

    // Clearing the key makes the next save a new subscription, so the unknown binding key is
    // checked and refused with 10210.
    subscription.setSubscriptionKey( null );
    subscription.setBindingKey( "no-such-binding" );
    try
    {
      save( alice, subscription );
      fail();
    }
    catch( UDDIException exception )
    {
      assertEquals( 10210, exception.getErrno() );
    }
  }

  @Test
  public void coveragePeriodInProcess() throws Exception
  {
    Properties settings = new Properties();
    settings.setProperty( "publisher.alice", "apw" );
    // A registry in the test's own JVM that knows one publisher; the client below reaches it
    // through the path constants instead of URLs.
    UDDIRegistry local = new UDDIRegistry( settings );
    try
    {
      UDDIClient client = new UDDIClient( UDDIRegistry.INQUIRY_PATH, UDDIRegistry.PUBLICATION_PATH, "alice", "apw" );
      Date start = new Date();
      // The 20 ms sleeps keep the clock readings apart from the saves: start comes before the
      // subscription, and end falls between the two business saves.
      Thread.sleep( 20 );
      String key = save( client, onBusinesses( "Covered", false ) ).getSubscriptionKey();
      String before = client.saveBusiness( new Business( "Covered Before" ) ).getBusinessKey();
      Thread.sleep( 20 );
      Date end = new Date();
      Thread.sleep( 20 );
      client.saveBusiness( new Business( "Covered After" ) );

      // Only the business saved between start and end is inside the period; the later one lies
      // after end.
      BusinessInfos infos = (BusinessInfos)result( results( client, key, new CoveragePeriod( start, end ) ) );
      assertEquals( 1, infos.list.length );
      assertEquals( before, infos.list[ 0 ].getBusinessKey() );
      // An empty CoveragePeriod sets no bounds, so both businesses are expected.
      assertEquals( 2, ((BusinessInfos)result( results( client, key, new CoveragePeriod() ) )).list.length );
    }
    finally
    {
      // Stopped in finally so that a failed assert does not leave the in-process registry running.
      local.stop();
    }
  }
}
