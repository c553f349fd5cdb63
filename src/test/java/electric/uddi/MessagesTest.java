/*
 * Round-trips registry messages through their XML form. Each test builds a message, writes it,
 * rebuilds it from the root element's name and checks that the fields survive. A find_business
 * request keeps its names and categories. A business detail keeps its nested services and
 * bindings, and the children gain their parents' keys. A UDDIException rebuilt from its detail
 * element keeps errno, error code and description.
 */
package electric.uddi;

import electric.xml.dom.DomUtils;
import electric.xml.io.IWriter;
import electric.xml.io.ISerializable;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Messages written with LiteralWriter and read back through Messages.newInstance, the way
 * UDDIClient and the registry exchange them.
 */
public class MessagesTest
{
	/**
	 * Writes the message, then builds the object that Messages maps the root element's name to and
	 * reads it from that element.
	 */
	private static ISerializable roundTrip( ISerializable message ) throws Exception
	{
		IWriter writer = new LiteralWriter();
		message.write( writer );
		LiteralReader reader = new LiteralReader( writer.getElement() );

		ISerializable copy = Messages.newInstance( reader.readName() );
		// read fills the new object from the same reader whose name was just consumed, the same
		// order UDDIService.handle uses.
		copy.read( reader );
		return copy;
	}

	@Test
	public void findBusinessRequestKeepsNameAndCategory() throws Exception
	{
		Category category = new Category( "region", "north", "uuid:11111111-2222-3333-4444-555555555555" );
		// Only the names and categories slots are filled; the other four arguments stay null, and
		// the write and read still succeed with them.
		FindBusinesses command = new FindBusinesses( new Name[]{ new Name( "Acme" ) }, null, new Category[]{ category }, null, null, null );

		FindBusinesses copy = (FindBusinesses)roundTrip( command );

		Assert.assertEquals( 1, copy.getNames().length );
		Assert.assertEquals( "Acme", copy.getNames()[ 0 ].getText() );
		Assert.assertEquals( 1, copy.getCategories().length );
		Assert.assertEquals( "region", copy.getCategories()[ 0 ].getName() );
		Assert.assertEquals( "north", copy.getCategories()[ 0 ].getValue() );
		Assert.assertEquals( "uuid:11111111-2222-3333-4444-555555555555", copy.getCategories()[ 0 ].getTModelKey() );
	}

	@Test
	public void businessDetailKeepsServicesAndBindings() throws Exception
	{
		Business business = new Business( "Acme" );
		business.setBusinessKey( "b-1" );
		Service service = new Service( "Orders" );
		service.setServiceKey( "s-1" );
		Binding binding = new Binding();
		binding.setBindingKey( "t-1" );
		binding.setAccessPoint( new AccessPoint( "http://example.org/orders", "http" ) );
		service.addBinding( binding );
		// Only each entity's own key is set; the business key is never set on the service, nor the
		// service key on the binding.
		business.addService( service );

		Businesses copy = (Businesses)roundTrip( new Businesses( new Business[]{ business } ) );

		Assert.assertEquals( 1, copy.list.length );
		Business read = copy.list[ 0 ];
		Assert.assertEquals( "b-1", read.getBusinessKey() );
		Assert.assertEquals( "Acme", read.getName() );
		Assert.assertEquals( 1, read.getServices().length );
		Service readService = read.getServices()[ 0 ];
		Assert.assertEquals( "s-1", readService.getServiceKey() );
		// The service never had its business key set, yet reads back with b-1, and the binding
		// likewise gains s-1, so nesting supplies the parent keys.
		Assert.assertEquals( "b-1", readService.getBusinessKey() );
		Assert.assertEquals( "Orders", readService.getName() );
		Assert.assertEquals( 1, readService.getBindings().length );
		Binding readBinding = readService.getBindings()[ 0 ];
		Assert.assertEquals( "t-1", readBinding.getBindingKey() );
		Assert.assertEquals( "s-1", readBinding.getServiceKey() );
		Assert.assertEquals( "http://example.org/orders", readBinding.getAccessPoint().getAddress() );
	}

	@Test
	public void faultDetailKeepsErrnoAndErrCode() throws Exception
	{
		// 10210 is the errno that the asserts below expect to map to E_invalidKeyPassed.
		UDDIException exception = new UDDIException( 10210 );

		Element detail = exception.getDetailElement();
		Assert.assertNotNull( DomUtils.getElement( detail, "dispositionReport" ) );

		// The Element constructor parses the dispositionReport back, so errno, code and
		// description must all come from the XML alone.
		UDDIException copy = new UDDIException( detail );

		Assert.assertEquals( 10210, copy.getErrno() );
		Assert.assertEquals( "E_invalidKeyPassed", copy.getErrCode() );
		Assert.assertEquals( UDDIException.getExceptionDescription( 10210 ), copy.getErrInfo() );
	}
}
