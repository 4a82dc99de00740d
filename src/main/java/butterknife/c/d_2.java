package butterknife.c;

import j$.lang.Iterable$_CC;
import j$.util.Collection$_CC;
import j$.util.List;
import j$.util.List$_CC;
import j$.util.Spliterator;
import j$.util.function.Consumer;
import j$.util.function.Predicate;
import j$.util.function.UnaryOperator;
import j$.util.stream.Stream;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.RandomAccess;

/**
 * Fixed-size view over the array passed in. set, add and remove are left to AbstractList, which
 * rejects them.
 */
final class d_2<T> extends AbstractList<T> implements RandomAccess, List {
  private final T[] a;

  /**
   * The array is kept by reference, so later writes to it show through the list.
   */
  d_2(T[] items) {
    this.a = items;
  }

  @Override
  public boolean contains(Object o) {
    // Matches by identity, not equals(), so an equal but distinct object counts as absent.
    for (T item : a) {
      //noinspection ObjectEquality
      if (item == o) {
        return true;
      }
    }
    return false;
  }

  @Override
  public T get(int location) {
    return a[location];
  }

  @Override
  public int size() {
    return a.length;
  }

  @Override
  public void forEach(Consumer consumer) {
    Iterable$_CC.$default$forEach(this, consumer);
  }

  @Override
  public Stream parallelStream() {
    return Collection$_CC.$default$parallelStream(this);
  }

  @Override
  public boolean removeIf(Predicate predicate) {
    return Collection$_CC.$default$removeIf(this, predicate);
  }

  @Override
  public void replaceAll(UnaryOperator operator) {
    List$_CC.$default$replaceAll(this, operator);
  }

  @Override
  public void sort(Comparator comparator) {
    List$_CC.$default$sort(this, comparator);
  }

  @Override
  public Spliterator spliterator() {
    return List$_CC.$default$spliterator(this);
  }

  @Override
  public Stream stream() {
    return Collection$_CC.$default$stream(this);
  }
}
