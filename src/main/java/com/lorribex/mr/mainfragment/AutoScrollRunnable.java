/*
 * Runs on its own thread and sends message 1 to the fragment's auto-scroll handler every four
 * seconds, for as long as autoScrolling stays true.
 */
package com.lorribex.mr.mainfragment;

final class AutoScrollRunnable
  implements Runnable
{
  final V2ZbMainFragment fragment;

  AutoScrollRunnable(V2ZbMainFragment paramV2ZbMainFragment)
  {
    this.fragment = paramV2ZbMainFragment;
  }

  @Override
  public final void run()
  {
    while (this.fragment.autoScrolling)
    {
      try
      {
        Thread.sleep(4000L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
      // The flag is checked only before each sleep, so one more message can follow after the flag
      // is cleared.
      this.fragment.autoScrollHandler.sendEmptyMessage(1);
    }
  }
}
