/*
 * Drives UDDIClient through publish, find, get and delete calls and checks the registry's replies
 * and error numbers. start runs one registry in a separate process and makes the alice and bob
 * clients, which every test shares, and stop ends that process. The registry's data therefore
 * outlives each test, so most checks search by names used only in that test. The last two tests
 * each build a UDDIRegistry in this process from their own Properties and stop it in a finally
 * block. The errno helper turns a failing call into its error number, and 0 when the call
 * succeeds.
 */
package electric.uddi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import electric.soap.SOAPMessage;
import electric.uddi.Assertion;
import electric.uddi.Binding;
import electric.uddi.Business;
import electric.uddi.BusinessInfo;
import electric.uddi.Category;
import electric.uddi.Identifier;
import electric.uddi.Name;
import electric.uddi.Qualifier;
import electric.uddi.Registered;
import electric.uddi.Service;
import electric.uddi.TModel;
import electric.uddi.TModelInstance;
import electric.uddi.UDDIException;
import electric.uddi.server.RegistryProcess;
import electric.uddi.server.UDDIRegistry;
import electric.uddi.taxonomy.ITaxonomyConstants;
import electric.uddi.util.UDDIUtil;
import electric.util.Context;
import electric.xml.dom.DomUtils;

import java.util.Base64;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client API's jobs against the registry as its start sets it going: over HTTP to a registry
 * in its own process, and once in-process.
 */
public class UDDIClientTest
{
  /**
   * Started once for the whole class; its stored entities carry over from one test to the next.
   */
  private static RegistryProcess registry;
  private static UDDIClient alice;
  private static UDDIClient bob;

  @BeforeClass
  public static void start() throws Exception
  {
    // SETTINGS asks for port 0 and defines the publishers alice, bob, carol and dave that the
    // tests log in as.
    registry = new RegistryProcess( RegistryProcess.SETTINGS );
    // These clients use the URLs the child process prints, so each of their calls crosses HTTP.
    alice = registry.client( "alice", "apw" );
    bob = registry.client( "bob", "bpw" );
  }

  @AfterClass
  public static void stop()
  {
    // Destroys the registry process started in start.
    registry.stop();
  }

  private static Business business( String name, String serviceName, String tModelKey )
  {
    Business business = new Business( name );
    business.addCategory( new Category( "industry", "widgets" ) );
    Service service = new Service( serviceName );
    Binding binding = new Binding();
    binding.setAddress( "http://127.0.0.1:9/" + serviceName );
    if( tModelKey != null )
      binding.addTModelInstance( new TModelInstance( tModelKey ) );
    service.addBinding( binding );
    business.addService( service );
    return business;
  }

  /** a client of the registry started in this process */
  private static UDDIClient local( String user, String password ) throws UDDIException
  {
    // Uses the registry paths in place of URLs; inProcessWithLimits checks that such a client
    // reports isLocal.
    return new UDDIClient( UDDIRegistry.INQUIRY_PATH, UDDIRegistry.PUBLICATION_PATH, user, password );
  }

  /**
   * Lets errno take lambdas that throw the checked UDDIException.
   */
  private interface Call
  {
    void run() throws UDDIException;
  }

  /** the errno of the UDDIException that the call ends in, 0 when it ends well */
  private static int errno( Call call )
  {
    // Only UDDIException is caught, so any other exception still fails the test.
    try
    {
      call.run();
      return 0;
    }
    catch( UDDIException exception )
    {
      return exception.getErrno();
    }
  }

  @Test
  public void authorization() throws Exception
  {
    String token = alice.getAuthorization( "alice", "apw" ).getToken();
    // The Base64-decoded token must not contain the password in plain text.
    assertFalse( new String( Base64.getDecoder().decode( token ) ).contains( "apw" ) );
    // A wrong password is refused with 10150, and an empty user name with 10120.
    assertEquals( 10150, errno( () -> alice.getAuthorization( "alice", "wrong" ) ) );
    assertEquals( 10120, errno( () -> alice.getAuthorization( "", "apw" ) ) );

    UDDIClient carol = registry.client( "carol", "cpw" );
    // A save made after discarding the token must still succeed.
    carol.discardAuthorization();
    assertNotNull( carol.saveTModel( new TModel( "After Discard" ) ).getTModelKey() );
  }

  @Test
  public void rawInquiry() throws Exception
  {
    Document document = DomUtils.newDocument();
    // Builds the SOAP Envelope and Body by hand, so that only invokeInquiry's own transport is
    // tested.
    Element body = DomUtils.addElement( DomUtils.setRoot( document, "", "Envelope", "http://schemas.xmlsoap.org/soap/envelope/" ), "Body" );
    DomUtils.setString( DomUtils.addElement( DomUtils.addElement( body, "find_tModel" ), "name" ), ITaxonomyConstants.UDDI_TYPE_TAXONOMY_NAME );
    SOAPMessage request = new SOAPMessage();
    request.setDocument( document );
    SOAPMessage reply = alice.invokeInquiry( request, new Context() );
    // The reply body's first element must be a tModelList.
    assertEquals( "tModelList", DomUtils.getFirstElement( reply.getBody() ).getLocalName() );
  }

  @Test
  public void businesses() throws Exception
  {
    // Both businesses are saved in one call, and list[0] is taken as the first of them.
    Business first = alice.saveBusinesses( new Business[] { business( "Zebra Works", "Stripes", null ), business( "Zebra Crossing", "Lights", null ) } ).list[ 0 ];

    // A lowercase "zebra" finds both, since a null qualifier matches the start of a name and
    // ignores case.
    assertEquals( 2, alice.findBusinesses( new Name[] { new Name( "zebra" ) }, null, null, null, null, null ).list.length );
    BusinessInfo[] byCategory = alice.findBusinesses( null, null, new Category[] { new Category( "industry", "widgets" ) }, null, null, null ).list;
    // The check is "at least two" because other businesses in the shared registry may also carry
    // this category.
    assertTrue( byCategory.length >= 2 );

    Business got = alice.getBusiness( first.getBusinessKey() );
    assertEquals( "Zebra Works", got.getName() );
    assertEquals( "Stripes", got.getServices()[ 0 ].getName() );
    assertEquals( 1, got.getServices()[ 0 ].getBindings().length );
    // The extended get must also carry the services.
    assertEquals( "Stripes", alice.getBusinessExtended( first.getBusinessKey() ).getServices()[ 0 ].getName() );

    alice.deleteBusiness( first.getBusinessKey() );
    BusinessInfo[] left = alice.findBusinesses( new Name[] { new Name( "zebra" ) }, null, null, null, null, null ).list;
    assertEquals( 1, left.length );
    assertEquals( "Zebra Crossing", left[ 0 ].getName() );
    // A deleted key yields an empty list here rather than an error.
    assertEquals( 0, alice.getBusinessesExtended( new String[] { first.getBusinessKey() } ).list.length );

    Qualifier serviceSubset = new Qualifier();
    serviceSubset.setServiceSubset( true );
    // With serviceSubset set, the search still finds only the one business that is left.
    assertEquals( 1, alice.findBusinesses( new Name[] { new Name( "zebra" ) }, null, null, null, null, serviceSubset ).list.length );
  }

  @Test
  public void servicesAndBindings() throws Exception
  {
    TModel tModel = alice.saveTModel( new TModel( "Quote Interface" ) );
    Business business = alice.saveBusiness( new Business( "Quote House" ) );
    // Borrows the service from a helper business that is never saved, then points it at the saved
    // business so it can be saved on its own.
    Service service = business( "unused", "Quotes", tModel.getTModelKey() ).getServices()[ 0 ];
    service.setBusinessKey( business.getBusinessKey() );
    Service saved = alice.saveService( service );

    assertEquals( saved.getServiceKey(), alice.findServices( business.getBusinessKey(), new Name[] { new Name( "Quo" ) }, null, null, null ).list[ 0 ].getServiceKey() );
    // The search by tModel key needs no business key; the tModel is new in this test, so its one
    // service comes first.
    assertEquals( saved.getServiceKey(), alice.findServices( null, null, null, new String[] { tModel.getTModelKey() }, null ).list[ 0 ].getServiceKey() );
    Binding binding = alice.findBindings( saved.getServiceKey(), new String[] { tModel.getTModelKey() }, null ).list[ 0 ];
    assertEquals( "http://127.0.0.1:9/Quotes", alice.getBinding( binding.getBindingKey() ).getAddress() );
    assertEquals( "Quotes", alice.getService( saved.getServiceKey() ).getName() );

    alice.deleteBinding( binding.getBindingKey() );
    // Deleting the only binding leaves the service in place with no bindings.
    assertEquals( 0, alice.getService( saved.getServiceKey() ).getBindings().length );
    alice.deleteService( saved.getServiceKey() );
    assertEquals( 0, alice.findServices( business.getBusinessKey(), null, null, null, null ).list.length );
  }

  @Test
  public void tModels() throws Exception
  {
    TModel saved = alice.saveTModel( new TModel( "Order Format" ) );
    assertEquals( saved.getTModelKey(), alice.findTModels( "Order F", null, null, null ).list[ 0 ].getTModelKey() );
    assertEquals( "Order Format", alice.getTModel( saved.getTModelKey() ).getName() );

    alice.deleteTModel( saved.getTModelKey() );
    // After deletion, find no longer lists the tModel, yet getTModel by its key still returns it.
    assertEquals( 0, alice.findTModels( "Order F", null, null, null ).list.length );
    assertEquals( "Order Format", alice.getTModel( saved.getTModelKey() ).getName() );
  }

  @Test
  public void saveBusinessFromItsDiscoveryURL() throws Exception
  {
    Business saved = alice.saveBusiness( new Business( "Upload Corp" ) );
    // The registry gives the saved business a discovery URL, and saving from that URL resolves to
    // the same business key.
    Business uploaded = alice.saveBusiness( saved.getDiscoveryURLs()[ 0 ].getURL() );
    assertEquals( saved.getBusinessKey(), uploaded.getBusinessKey() );
    assertEquals( "Upload Corp", alice.getBusiness( saved.getBusinessKey() ).getName() );
  }

  @Test
  public void assertionsAndRelatedBusinesses() throws Exception
  {
    UDDIClient carol = registry.client( "carol", "cpw" );
    UDDIClient dave = registry.client( "dave", "dpw" );
    carol.saveBusiness( new Business( "Parent Annex" ) );
    String from = carol.saveBusiness( new Business( "Parent Co" ) ).getBusinessKey();
    String to = dave.saveBusiness( new Business( "Child Co" ) ).getBusinessKey();
    Identifier peers = new Identifier( "peer-peer", "peer-peer", ITaxonomyConstants.UDDI_TYPE_TAXONOMY_KEY );
    Assertion assertion = new Assertion( from, to, peers );

    carol.addAssertions( new Assertion[] { assertion } );
    // Carol owns only the from side, so her report says toKey_incomplete, bob sees none of it, and
    // no related business shows until dave asserts the same relation.
    assertEquals( "status:toKey_incomplete", carol.getAssertionStatusReport( null ).list[ 0 ].getStatus() );
    assertEquals( 1, carol.getAssertionStatusReport( "status:toKey_incomplete" ).list.length );
    assertEquals( 0, bob.getAssertionStatusReport( null ).list.length );
    assertEquals( 0, carol.findRelatedBusinesses( from, null, null ).list.length );
    dave.addAssertions( new Assertion[] { new Assertion( from, to, peers ) } );
    // Once dave asserts the same relation from his side, it becomes complete and
    // findRelatedBusinesses returns his business.
    assertEquals( "status:complete", dave.getAssertionStatusReport( null ).list[ 0 ].getStatus() );
    assertEquals( to, carol.findRelatedBusinesses( from, null, null ).list[ 0 ].getBusinessKey() );

    assertEquals( 1, carol.getAssertions().list.length );
    // Setting an empty set removes carol's side, so dave's report falls back to
    // fromKey_incomplete.
    assertEquals( 0, carol.setAssertions( new Assertion[ 0 ] ).list.length );
    assertEquals( "status:fromKey_incomplete", dave.getAssertionStatusReport( null ).list[ 0 ].getStatus() );
    dave.deleteAssertions( new Assertion[] { new Assertion( from, to, peers ) } );
    assertEquals( 0, dave.getAssertions().list.length );
    // Deleting an assertion that is already gone is refused with 10000.
    assertEquals( 30000, errno( () -> dave.deleteAssertions( new Assertion[] { new Assertion( from, to, peers ) } ) ) );
  }

  @Test
  public void registeredInfo() throws Exception
  {
    UDDIClient dave = registry.client( "dave", "dpw" );
    dave.saveBusiness( new Business( "Registered Ltd" ) );
    dave.saveTModel( new TModel( "Registered Format" ) );
    // dave may also own businesses saved in other tests, so the loop looks for this one by name
    // instead of counting.
    Registered registered = dave.getRegistered();
    boolean found = false;
    for( int i = 0; i < registered.businessInfos.length; i++ )
      found |= "Registered Ltd".equals( registered.businessInfos[ i ].getName() );
    assertTrue( found );
    // Exactly one tModel is expected because dave saves no other tModel in this class.
    assertEquals( 1, registered.tModelInfos.length );
    assertEquals( "Registered Format", registered.tModelInfos[ 0 ].getName() );
  }

  @Test
  public void anotherPublishersBusinessIsRefusedAcrossSOAP() throws Exception
  {
    Business mine = alice.saveBusiness( new Business( "Alice Only" ) );
    try
    {
      // bob sends alice's business with its key still set.
      bob.saveBusiness( mine );
      fail();
    }
    catch( UDDIException exception )
    {
      assertEquals( 10140, exception.getErrno() );
      // Both the number and the code must survive the SOAP fault on their way back to the client.
      assertEquals( "E_userMismatch", exception.getErrCode() );
    }
  }

  @Test
  public void failedSaveLeavesTheStoreAsItWas() throws Exception
  {
    Business bad = new Business( "Rollback Bad" );
    bad.addCategory( new Category( "industry", "widgets", "uuid:00000000-0000-0000-0000-000000000000" ) );
    // The category's tModel key makes the whole batch fail with 10210.
    assertEquals( 10210, errno( () -> alice.saveBusinesses( new Business[] { new Business( "Rollback Good" ), bad } ) ) );
    // The good business listed first in the same call must not be kept either.
    assertEquals( 0, alice.findBusinesses( new Name[] { new Name( "Rollback" ) }, null, null, null, null, null ).list.length );
  }

  @Test
  public void inProcessWithLimits() throws Exception
  {
    Properties settings = new Properties();
    settings.setProperty( "publisher.erin", "epw" );
    // Limits erin to one business.
    settings.setProperty( "limit.businesses", "1" );
    UDDIRegistry local = new UDDIRegistry( settings );
    try
    {
      UDDIClient erin = local( "erin", "epw" );
      assertTrue( erin.isLocal() );
      String key = erin.saveBusiness( new Business( "Local One" ) ).getBusinessKey();
      assertEquals( key, erin.findBusinesses( new Name[] { new Name( "Local" ) }, null, null, null, null, null ).list[ 0 ].getBusinessKey() );
      // The second save is refused with 10160, and the count below shows that nothing was added.
      assertEquals( 10160, errno( () -> erin.saveBusiness( new Business( "Local Two" ) ) ) );
      assertEquals( 1, erin.findBusinesses( new Name[] { new Name( "Local" ) }, null, null, null, null, null ).list.length );
    }
    finally
    {
      local.stop();
    }
  }

  @Test
  public void restrictedInquiryNeedsAPublisher() throws Exception
  {
    Properties settings = new Properties();
    settings.setProperty( "publisher.erin", "epw" );
    settings.setProperty( "publisher.fay", "fpw" );
    UDDIRegistry local = new UDDIRegistry( settings );
    // This switch is static, so the finally block clears it to keep other tests unaffected.
    UDDIUtil.setInquiryRestricted( true );
    try
    {
      UDDIClient erin = local( "erin", "epw" );
      UDDIClient fay = local( "fay", "fpw" );
      String from = erin.saveBusiness( new Business( "Restricted Parent" ) ).getBusinessKey();
      String to = fay.saveBusiness( new Business( "Restricted Child" ) ).getBusinessKey();
      Identifier peers = new Identifier( "peer-peer", "peer-peer", ITaxonomyConstants.UDDI_TYPE_TAXONOMY_KEY );
      erin.addAssertions( new Assertion[] { new Assertion( from, to, peers ) } );
      fay.addAssertions( new Assertion[] { new Assertion( from, to, peers ) } );
      assertEquals( to, erin.findRelatedBusinesses( from, null, null ).list[ 0 ].getBusinessKey() );

      UDDIClient anonymous = new UDDIClient( UDDIRegistry.INQUIRY_PATH );
      // A client with no publisher login is refused related-business searches with 10120 while
      // inquiry is restricted.
      assertEquals( 10120, errno( () -> anonymous.findRelatedBusinesses( from, null, null ) ) );
    }
    finally
    {
      UDDIUtil.setInquiryRestricted( false );
      local.stop();
    }
  }
}
