// Stand-in for the outside framework's electric.soap.ISOAPConstants: implemented by UDDIClient, which
// uses none of its constants, so it declares none.
package electric.soap;

public interface ISOAPConstants
{
}
