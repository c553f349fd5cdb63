/*
 * Sets up once a registry in its own process, a client for one publisher, and a checked tModel
 * with a two-level taxonomy that every test refers to. Tests find that taxonomy and read back its
 * values and tree. They check that a business may use a taxonomy value but not an outside one, and
 * that taxonomies on an unknown or foreign tModel are refused. Another test edits a tree locally,
 * and a WSDL publish is refused. assertError runs a call and requires a UDDIException with the
 * given errno.
 */
package electric.uddi.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.TModel;
import electric.uddi.TModelInfo;
import electric.uddi.UDDIException;
import electric.uddi.server.RegistryProcess;
import electric.uddi.taxonomy.ITaxonomyConstants;
import electric.uddi.taxonomy.KeyValuePair;
import electric.uddi.taxonomy.Taxonomy;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Taxonomies and WSDL publishing through ExtendedUDDIClient, against the registry in its own process.
 */
public class TaxonomyTest
{
  private static RegistryProcess registry;
  private static ExtendedUDDIClient client;
  private static String taxonomyKey;

  @BeforeClass
  public static void start()
    throws Exception
  {
    registry = new RegistryProcess( RegistryProcess.SETTINGS );
    client = new ExtendedUDDIClient( registry.inquiryURL, registry.publicationURL, "alice", "apw" );

    // a tModel marked checked: setChecked does not cross SOAP, the "checked" category value does
    TModel tModel = new TModel( "colours" );
    tModel.setChecked( true );
    tModel.addCategory( new Category( "types", ITaxonomyConstants.CHECKED, ITaxonomyConstants.UDDI_TYPE_TAXONOMY_KEY ) );
    tModel = client.saveTModel( tModel );
    // The assigned key is kept in a static field because every test works against this taxonomy.
    taxonomyKey = tModel.getTModelKey();

    Taxonomy taxonomy = new Taxonomy( tModel );
    // red has no parent, so it is the root; dark red names red as its parent and is added under
    // it, giving one root with one child.
    KeyValuePair red = new KeyValuePair( "red", "R", null );
    taxonomy.addCategory( red );
    taxonomy.addCategory( red, new KeyValuePair( "dark red", "DR", red ) );
    Taxonomy saved = client.saveTaxonomy( taxonomy );
    // Saving the taxonomy keeps the tModel's key, so taxonomy and tModel share one identity.
    assertEquals( taxonomyKey, saved.getTaxonomyKey() );
  }

  @AfterClass
  public static void stop()
  {
    if( registry != null )
      registry.stop();
  }

  @Test
  public void findTaxonomiesListsTheTModel()
    throws Exception
  {
    boolean found = false;
    for( TModelInfo info : client.findTaxonomies() )
      found |= info.getTModelKey().equals( taxonomyKey );
    assertTrue( found );
  }

  @Test
  public void getTaxonomyReturnsBothValues()
    throws Exception
  {
    Taxonomy taxonomy = client.getTaxonomy( taxonomyKey );
    assertEquals( taxonomyKey, taxonomy.getTaxonomyKey() );
    assertTrue( taxonomy.containsValue( "R" ) );
    assertTrue( taxonomy.containsValue( "DR" ) );
    // Only the root is at the top level; the child's value DR is reached through the root's own
    // categories.
    assertEquals( 1, taxonomy.getCategories().length );
    assertEquals( "DR", taxonomy.getCategories()[ 0 ].getCategories()[ 0 ].getValue() );
  }

  @Test
  public void checkedTaxonomyRefusesOtherValues()
    throws Exception
  {
    Business business = new Business( "Paints" );
    business.addCategory( new Category( "colour", "DR", taxonomyKey ) );
    // DR is a value of the saved taxonomy and is accepted; BLUE is not, and that save is expected
    // to fail with 20200.
    client.saveBusiness( business );

    Business other = new Business( "Inks" );
    other.addCategory( new Category( "colour", "BLUE", taxonomyKey ) );
    assertError( 20200, () -> client.saveBusiness( other ) );
  }

  @Test
  public void taxonomyForUnknownTModelIsRefused()
    throws Exception
  {
    // This key was never saved in the registry, so the taxonomy is expected to be refused with
    // 10210.
    Taxonomy taxonomy = new Taxonomy( new TModel( "unknown", "uuid:00000000-0000-0000-0000-000000000000", "none", true ) );
    assertError( 10210, () -> client.saveTaxonomy( taxonomy ) );
  }

  @Test
  public void taxonomyOfAnotherPublishersTModelIsRefused()
    throws Exception
  {
    ExtendedUDDIClient bob = new ExtendedUDDIClient( registry.inquiryURL, registry.publicationURL, "bob", "bpw" );
    // The second publisher gets the first publisher's tModel through the shared client and tries
    // to attach a taxonomy, which is expected to fail with 10140.
    assertError( 10140, () -> bob.saveTaxonomy( new Taxonomy( client.getTModel( taxonomyKey ) ) ) );
  }

  @Test
  public void removedCategoriesLeaveTheTreeAndOnlyTheirValues()
  {
    // Built and edited only in memory; nothing here is sent to the registry.
    Taxonomy taxonomy = new Taxonomy( new TModel( "shades", "uuid:00000000-0000-0000-0000-000000000001", "none", true ) );
    KeyValuePair red = new KeyValuePair( "red", "R", null );
    KeyValuePair darkRed = new KeyValuePair( "dark red", "DR", red );
    taxonomy.addCategory( red );
    taxonomy.addCategory( red, darkRed );
    // rouge reuses the value R under a separate root, so R is still present after red is removed.
    taxonomy.addCategory( new KeyValuePair( "rouge", "R", null ) );

    // Removing the child detaches it from red and drops its value DR.
    taxonomy.removeCategory( darkRed );
    assertEquals( 0, red.getCategories().length );
    assertFalse( taxonomy.containsValue( "DR" ) );
    taxonomy.removeCategory( red );
    // R is still carried by rouge, so removing red does not drop a value that another category
    // uses.
    assertTrue( taxonomy.containsValue( "R" ) );
  }

  @Test
  public void publishAndUnpublishWsdl()
    throws Exception
  {
    File file = File.createTempFile( "quote", ".wsdl" );
    file.deleteOnExit();
    Files.write( file.toPath(), Arrays.asList(
      "<definitions name='Quote' targetNamespace='urn:quote' xmlns:tns='urn:quote'",
      "    xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'",
      "    xmlns:xsd='http://www.w3.org/2001/XMLSchema'>",
      "  <message name='in'><part name='symbol' type='xsd:string'/></message>",
      "  <message name='out'><part name='price' type='xsd:float'/></message>",
      "  <portType name='QuotePortType'>",
      "    <operation name='getQuote'><input message='tns:in'/><output message='tns:out'/></operation>",
      "  </portType>",
      "  <binding name='QuoteBinding' type='tns:QuotePortType'>",
      "    <soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>",
      "    <operation name='getQuote'><soap:operation soapAction=''/>",
      "      <input><soap:body use='encoded' namespace='urn:quote' encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'/></input>",
      "      <output><soap:body use='encoded' namespace='urn:quote' encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'/></output>",
      "    </operation>",
      "  </binding>",
      "  <service name='QuoteService'>",
      "    <port name='QuotePort' binding='tns:QuoteBinding'><soap:address location='http://localhost/quote'/></port>",
      "  </service>",
      "</definitions>" ) );
    // The WSDL is passed as a file URL, so the client reads it from local disk.
    String url = file.toURI().toString();
    String businessKey = client.saveBusiness( new Business( "Quotes" ) ).getBusinessKey();

    // the blank tModel key of the portType category is refused by the registry
    assertError( 10210, () -> client.publishWsdl( url, businessKey ) );
    // Unpublishing the same URL must complete without an exception after the refused publish.
    client.unpublishWsdl( url, businessKey );
  }

  /**
   * Like Runnable but allowed to throw, so lambdas calling client methods with checked exceptions
   * fit assertError.
   */
  interface Call
  {
    void run() throws Exception;
  }

  private static void assertError( int errno, Call call )
    throws Exception
  {
    try
    {
      call.run();
      // fail throws an AssertionError, which the catch below does not take, so a call that returns
      // normally fails the test.
      fail( "expected error " + errno );
    }
    catch( UDDIException exception )
    {
      // The exception's toString is the assert message, so a wrong errno reports the whole fault.
      assertEquals( exception.toString(), errno, exception.getErrno() );
    }
  }
}
