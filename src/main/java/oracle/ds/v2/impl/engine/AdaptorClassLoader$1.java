/*
 * Declares an empty package-private class with no members or behavior.
 */
package oracle.ds.v2.impl.engine;

class AdaptorClassLoader$1 {}
