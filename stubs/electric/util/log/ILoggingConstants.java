// Stand-in for the outside framework's electric.util.log.ILoggingConstants: the logging constants; none is used.
package electric.util.log;

public interface ILoggingConstants
{
}
