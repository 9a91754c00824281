/*
 * Activity with no members of its own; all its behaviour comes from VellaniaActivity.
 */
package com.vellania.friendsmodel;

import com.vellania.core.VellaniaActivity;

public class AddNetworkContact extends VellaniaActivity {

}
