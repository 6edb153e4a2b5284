// Stand-in for the house-ad service's alert data.
package com.degoo.diguogameshow;

public class FGAppAlertItem {
    public String imageURL;
    public String theName;
    public String description;
    public String thePackage;
}
