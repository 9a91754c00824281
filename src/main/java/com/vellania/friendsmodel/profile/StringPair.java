/*
 * Plain mutable holder for a key and a value, both null until set.
 */
package com.vellania.friendsmodel.profile;

public class StringPair {
  public String key = null;
  public String value = null;
}
