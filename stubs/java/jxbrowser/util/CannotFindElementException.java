// Stand-in for the browser wrapper's CannotFindElementException: an element missing from a page.
package jxbrowser.util;

public class CannotFindElementException extends RuntimeException {
}
