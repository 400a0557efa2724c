package app.rx.store;

/**
 * A wrapped source, held by app.rx.operators.SourceSchedulerOperator. No member of it is called in
 * the tree.
 */
public class SourceWrapper {
}
