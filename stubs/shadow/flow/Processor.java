// Stand-in for the Processor of the maker's fork of Flow (not served; flow 1.0.0-alpha3 has none): a step that
// may turn a traversal into another one before it is dispatched.
package shadow.flow;

public interface Processor {
  Traversal process(Traversal traversal);
}
