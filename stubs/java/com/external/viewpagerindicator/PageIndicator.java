// Stand-in for the ViewPagerIndicator library's PageIndicator (the app only declares a field).
package com.external.viewpagerindicator;

public interface PageIndicator {
}
