/*
 * Declares no members, so implementing it only marks a type.
 */
package app.expr;

public interface ExprMarker {
}
