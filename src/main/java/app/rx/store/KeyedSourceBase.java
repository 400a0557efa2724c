package app.rx.store;

/**
 * A source of T values kept under keys K, held by app.rx.operators.KeyedSchedulerOperator. No
 * member of it is called in the tree.
 */
public abstract class KeyedSourceBase<T, K> {
}
