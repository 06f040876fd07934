/*
 * Stand-in for Expo modules' record marker: a type passed between JavaScript and native code as
 * a map of its fields.
 */
package io.github.expo.modules.v2.records;

public interface Record {
}
