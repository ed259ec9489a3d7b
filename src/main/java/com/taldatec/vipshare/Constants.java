/*
 * An empty final class with no members; it defines no constants.
 */
package com.taldatec.vipshare;

public final class Constants {
}
