/*
 * Serves registry requests over SOAP. handle maps the first element of the request Body to a
 * command through Messages and reads its fields and then the authInfo string with one
 * LiteralReader. It passes both to the shared IUDDIServer and writes the result, or OK for a null
 * result, into a freshly built Envelope. Any failure becomes a UDDIException stamped with the
 * command's version, and the Body is replaced by a soap:Client fault. get returns one
 * businessEntity as XML text, or null when the query is not a businessKey query or the lookup
 * throws a UDDIException.
 */
package electric.uddi.server;

import electric.service.IService;
import electric.soap.SOAPMessage;
import electric.uddi.Authorization;
import electric.uddi.ICommand;
import electric.uddi.IUDDIConstants;
import electric.uddi.IUDDIServer;
import electric.uddi.IUDDIServerHolder;
import electric.uddi.Messages;
import electric.uddi.UDDIException;
import electric.util.Context;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The registry's SOAP service, published under the inquiry and the publication path. The first
 * element of the request's Body names the command; its result is written into the reply's Body,
 * and a UDDIException comes back as a Client fault whose detail holds the dispositionReport.
 */
public class UDDIService implements IUDDIServerHolder, IService, IUDDIConstants
{
  /**
   * Namespace of the SOAP 1.1 envelope; the root takes the soap prefix so that the fault code
   * soap:Client written below resolves against it.
   */
  private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

  /**
   * Every handle and get call goes to this one server, and the service keeps no other state.
   */
  private final IUDDIServer server;

  public UDDIService( IUDDIServer server )
  {
    this.server = server;
  }

  public IUDDIServer getUDDIServer()
  {
    return server;
  }

  public SOAPMessage handle( SOAPMessage request, Context context )
  {
    // Stays 2.0 when the request fails before a command is read, so even a fault for an unreadable
    // request carries a version.
    String version = "2.0";
    Document document = DomUtils.newDocument();
    // Envelope and Body are built before any parsing, so the success path and the fault path both
    // write into this same Body element.
    Element body = DomUtils.addElement( DomUtils.setRoot( document, "soap", "Envelope", SOAP_ENV ), "Body" );
    try
    {
      try
      {
        IReader reader = new LiteralReader( DomUtils.getFirstElement( request.getBody() ) );
        // Any exception from this lookup, from the cast or from read ends in the Throwable branch
        // and so becomes a fault.
        ICommand command = (ICommand) Messages.newInstance( reader.readName() );
        ((ISerializable) command).read( reader );
        version = command.getVersion();
        // authInfo is read after the command's own fields from the same reader; a null token
        // reaches the server as a null Authorization.
        String token = reader.readString( "authInfo" );
        Object result = server.invoke( command, token == null ? null : new Authorization( token ) );
        // A null result from the server stands for plain success and is written as OK; any other
        // result must be ISerializable or the cast fails into a fault.
        IWriter writer = new LiteralWriter( body );
        ((ISerializable) (result == null ? OK : result)).write( writer );
      }
      catch( UDDIException exception )
      {
        // Rethrown unchanged so its errno survives; without this catch the Throwable branch would
        // wrap it in a new UDDIException.
        throw exception;
      }
      catch( Throwable throwable )
      {
        // Any other failure, such as a ClassCastException or a runtime error inside the server, is
        // wrapped so the outer handler reports it in the same form.
        throw new UDDIException( throwable );
      }
    }
    catch( UDDIException exception )
    {
      exception.setVersion( version );
      // Clears whatever the writer had already put into the Body, so a failure part way through
      // writing leaves only the Fault element.
      while( body.getFirstChild() != null )
        body.removeChild( body.getFirstChild() );
      Element fault = DomUtils.addElement( body, "Fault" );
      DomUtils.setString( DomUtils.addElement( fault, "faultcode" ), "soap:Client" );
      // String.valueOf turns a null message into the text null instead of throwing.
      DomUtils.setString( DomUtils.addElement( fault, "faultstring" ), String.valueOf( exception.getMessage() ) );
      DomUtils.addElement( fault, exception.getDetailElement() );
    }
    SOAPMessage reply = new SOAPMessage();
    reply.setDocument( document );
    return reply;
  }

  /**
   * Answers ?businessKey=KEY with that businessEntity, the document that a discoveryURL names.
   */
  public String get( String query )
    throws IOException
  {
    if( query == null || !query.startsWith( "businessKey=" ) )
      return null;
    try
    {
      IWriter writer = new LiteralWriter();
      // 12 is the length of the businessKey= prefix; the rest is URL-decoded as UTF-8, so
      // businessKey=a%20b looks up the key a b.
      server.readBusiness( java.net.URLDecoder.decode( query.substring( 12 ), "UTF-8" ) ).write( writer );
      return WriterUtils.toString( writer.getElement(), 0 );
    }
    catch( UDDIException exception )
    {
      // A registry error during the lookup gives null, the same answer as a query of the wrong
      // form.
      return null;
    }
  }
}
