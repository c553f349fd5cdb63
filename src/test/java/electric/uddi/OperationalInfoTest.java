/*
 * Runs get_operationalInfo checks against one registry and one client shared by all tests. One
 * test saves a business and a tModel, then checks each record's key, node ID and authorized name.
 * Its timestamps must fall between clock readings taken around the saves. The other test expects
 * errno 10210 for an unknown key.
 */
package electric.uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import electric.uddi.client.UDDIClient;
import electric.uddi.server.RegistryProcess;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * get_operationalInfo through UDDIClient, over SOAP, against the registry in its own process.
 */
public class OperationalInfoTest
{
  private static RegistryProcess registry;
  private static UDDIClient client;

  @BeforeClass
  public static void start()
    throws Exception
  {
    registry = new RegistryProcess( RegistryProcess.SETTINGS );
    client = registry.client( "alice", "apw" );
  }

  @AfterClass
  public static void stop()
  {
    // Null when start failed before the registry was made, so stop must not call through it.
    if( registry != null )
      registry.stop();
  }

  @Test
  public void savedBusinessAndTModel()
    throws Exception
  {
    // The two readings bracket both saves, so any time the registry stamps during them must fall
    // between before and after.
    long before = System.currentTimeMillis();
    String businessKey = client.saveBusiness( new Business( "operational business" ) ).getBusinessKey();
    String tModelKey = client.saveTModel( new TModel( "operational tModel" ) ).getTModelKey();
    long after = System.currentTimeMillis();

    OperationalInfos infos = client.getOperationalInfo( new String[]{ businessKey, tModelKey } );
    // The records are read by index below in the order the keys were requested.
    assertEquals( 2, infos.list.length );

    OperationalInfo business = infos.list[ 0 ];
    assertEquals( businessKey, business.getEntityKey() );
    assertBetween( before, business.getCreated(), after );
    // A new business has created equal to modified, while the tModel below is expected to have no
    // created time and only a modified one.
    assertEquals( business.getCreated(), business.getModified() );
    assertEquals( IUDDIConstants.DEFAULT_SITE_OPERATOR, business.getNodeID() );
    assertEquals( "alice", business.getAuthorizedName() );

    OperationalInfo tModel = infos.list[ 1 ];
    assertEquals( tModelKey, tModel.getEntityKey() );
    assertNull( tModel.getCreated() );
    assertBetween( before, tModel.getModified(), after );
    assertEquals( IUDDIConstants.DEFAULT_SITE_OPERATOR, tModel.getNodeID() );
    assertEquals( "alice", tModel.getAuthorizedName() );
  }

  @Test
  public void unknownKey()
    throws Exception
  {
    try
    {
      client.getOperationalInfo( new String[]{ "uuid:00000000-0000-0000-0000-000000000000" } );
      fail( "an unknown key was answered" );
    }
    catch( UDDIException exception )
    {
      assertEquals( 10210, exception.getErrno() );
    }
  }

  private static void assertBetween( long before, Date time, long after )
  {
    // The null check comes before getTime, so a missing time fails the assert with its message
    // instead of a NullPointerException.
    assertTrue( time + " not within the save", time != null && before <= time.getTime() && time.getTime() <= after );
  }
}
