/*
 * Stand-in for an argument that a library's coroutine passes on to the function it runs.
 */
package unnamed;

public class Argument {
}
