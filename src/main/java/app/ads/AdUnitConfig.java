/*
 * Gives the ad manager a fixed ad unit id; setting the font size has no effect.
 */
package app.ads;

import com.mideto.tables.ads.StyleProvider;

public class AdUnitConfig implements StyleProvider {
  @Override
  public String getAdUnitId() {
    return "ca-app-pub-0000000000000000~0000000000";
  }
  
  @Override
  public void setFontSize(int fontSize) {}
}
