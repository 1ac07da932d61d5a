// Stand-in for FlycoTabLayout (the fork this app used), which no registry here serves: only the members this app calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String getTabSelectedUrl();

    String getTabUnselectedUrl();
}
