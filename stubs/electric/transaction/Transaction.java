// Stand-in for the outside framework's electric.transaction.Transaction: a per-thread transaction that undoes its
// recorded writes on rollback.
package electric.transaction;

import java.util.ArrayList;
import java.util.List;

public class Transaction
{
  private static final ThreadLocal<List<Runnable>> UNDO_LOG = new ThreadLocal<List<Runnable>>();

  /** opens an undo log on the calling thread, replacing any open one */
  public static void begin()
  {
    UNDO_LOG.set( new ArrayList<Runnable>() );
  }

  /** keeps the changes and drops the undo log */
  public static void commit()
  {
    UNDO_LOG.remove();
  }

  /** runs every recorded undo action, newest first, and drops the log, then rethrows the first failure; nothing when no transaction is open */
  public static void rollback()
  {
    List<Runnable> undos = UNDO_LOG.get();
    UNDO_LOG.remove();
    if( undos == null )
      return;

    RuntimeException failure = null;
    for( int i = undos.size() - 1; i >= 0; i-- )
    {
      try
      {
        undos.get( i ).run();
      }
      catch( RuntimeException exception )
      {
        if( failure == null )
          failure = exception;
      }
    }

    if( failure != null )
      throw failure;
  }

  /** records an undo action when a transaction is open on the calling thread */
  public static void addUndo( Runnable undo )
  {
    List<Runnable> undos = UNDO_LOG.get();
    if( undos != null )
      undos.add( undo );
  }
}
