// Stand-in for Play services common.api Result: the outcome of an API call.
package com.google.android.gms.common.api;

public interface Result {
}
