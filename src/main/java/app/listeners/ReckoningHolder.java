package app.listeners;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

/**
 * Only carries a Reckoning reference and has no behaviour of its own.
 */
public final class ReckoningHolder {
   public final Reckoning reckoning;

   public ReckoningHolder(Reckoning reckoning) {
      this.reckoning = reckoning;
   }
}
