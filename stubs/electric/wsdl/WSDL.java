// Stand-in for the outside framework's electric.wsdl.WSDL: a WSDL document read by wsdl4j, seen as
// portTypes, bindings and services. Each portType and binding is wrapped once, so the objects that
// bindings and ports hand out are the ones the enumerations list.
package electric.wsdl;

import electric.getpost.wsdl.HTTPBinding;
import electric.soap.wsdl.SOAPBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;

public class WSDL
{
  private final String targetNamespace;
  private final Map<QName, PortType> portTypeWrappers = new HashMap<>();
  private final Map<QName, Binding> bindingWrappers = new HashMap<>();
  private final List<PortType> portTypes = new ArrayList<>();
  private final List<Binding> bindings = new ArrayList<>();
  private final List<Service> services = new ArrayList<>();

  /**
   * Lists the portTypes, bindings and services defined in the document, by name. Ones that are only
   * referred to (as wsdl4j records them, marked undefined) are wrapped but not listed.
   */
  public WSDL( Definition definition )
  {
    targetNamespace = definition.getTargetNamespace();

    for( javax.wsdl.PortType portType : sorted( definition.getPortTypes(), javax.wsdl.PortType::getQName ) )
    {
      PortType wrapper = new PortType( portType.getQName().getLocalPart() );
      portTypeWrappers.put( portType.getQName(), wrapper );
      if( !portType.isUndefined() )
        portTypes.add( wrapper );
    }

    for( javax.wsdl.Binding binding : sorted( definition.getBindings(), javax.wsdl.Binding::getQName ) )
    {
      Binding wrapper = wrap( binding );
      bindingWrappers.put( binding.getQName(), wrapper );
      if( !binding.isUndefined() )
        bindings.add( wrapper );
    }

    for( javax.wsdl.Service service : sorted( definition.getServices(), javax.wsdl.Service::getQName ) )
    {
      List<Port> ports = new ArrayList<>();
      for( Object value : service.getPorts().values() )
      {
        javax.wsdl.Port port = (javax.wsdl.Port) value;
        Binding binding = port.getBinding() == null ? null : bindingWrappers.get( port.getBinding().getQName() );
        ports.add( new Port( port.getName(), binding, address( port.getExtensibilityElements() ) ) );
      }
      ports.sort( Comparator.comparing( Port::getName ) );
      services.add( new Service( service.getQName().getLocalPart(), ports.toArray( new Port[ 0 ] ) ) );
    }
  }

  public String getTargetNamespace()
  {
    return targetNamespace;
  }

  /** of electric.wsdl.PortType */
  public Enumeration<PortType> getPortTypes()
  {
    return Collections.enumeration( portTypes );
  }

  /** of electric.wsdl.Binding: SOAPBinding, HTTPBinding or plain Binding */
  public Enumeration<Binding> getBindings()
  {
    return Collections.enumeration( bindings );
  }

  /** of electric.wsdl.Service */
  public Enumeration<Service> getServices()
  {
    return Collections.enumeration( services );
  }

  private Binding wrap( javax.wsdl.Binding binding )
  {
    String name = binding.getQName().getLocalPart();
    PortType portType = binding.getPortType() == null ? null : portTypeWrappers.get( binding.getPortType().getQName() );

    for( Object element : binding.getExtensibilityElements() )
    {
      if( element instanceof javax.wsdl.extensions.soap.SOAPBinding )
        return new SOAPBinding( name, portType, ((javax.wsdl.extensions.soap.SOAPBinding) element).getTransportURI() );
      if( element instanceof javax.wsdl.extensions.soap12.SOAP12Binding )
        return new SOAPBinding( name, portType, ((javax.wsdl.extensions.soap12.SOAP12Binding) element).getTransportURI() );
      if( element instanceof javax.wsdl.extensions.http.HTTPBinding )
        return new HTTPBinding( name, portType );
    }

    return new Binding( name, portType );
  }

  /** the soap:address or http:address location, or null */
  private static String address( List<?> elements )
  {
    for( Object element : elements )
    {
      if( element instanceof javax.wsdl.extensions.soap.SOAPAddress )
        return ((javax.wsdl.extensions.soap.SOAPAddress) element).getLocationURI();
      if( element instanceof javax.wsdl.extensions.soap12.SOAP12Address )
        return ((javax.wsdl.extensions.soap12.SOAP12Address) element).getLocationURI();
      if( element instanceof javax.wsdl.extensions.http.HTTPAddress )
        return ((javax.wsdl.extensions.http.HTTPAddress) element).getLocationURI();
    }

    return null;
  }

  /** the values of a wsdl4j map keyed by QName, ordered by local name */
  @SuppressWarnings( "unchecked" )
  private static <T> List<T> sorted( Map<?, ?> map, Function<T, QName> qname )
  {
    List<T> list = new ArrayList<>( (Collection<T>) map.values() );
    list.sort( Comparator.comparing( (T value) -> qname.apply( value ).getLocalPart() ) );
    return list;
  }
}
