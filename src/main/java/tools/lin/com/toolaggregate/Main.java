/*
 * An empty class with no fields, methods or behaviour.
 */
package tools.lin.com.toolaggregate;

public class Main {
}
