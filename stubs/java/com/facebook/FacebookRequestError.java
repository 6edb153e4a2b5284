// Stand-in for the Facebook SDK's request error.
package com.facebook;

public class FacebookRequestError {
}
