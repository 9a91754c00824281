/*
 * Interface that declares no methods, so implementing it adds no behavior.
 */
package com.vellania.friendsmodel.maybeinterest;

public interface MaybeInterestListener {
}
