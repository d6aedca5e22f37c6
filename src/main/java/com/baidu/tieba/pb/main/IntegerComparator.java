/*
 * Orders boxed integers in ascending order and treats null as 0; for example, 3 against 7 returns
 * -4, so 3 sorts first.
 */
package com.baidu.tieba.pb.main;

import java.util.Comparator;

final class IntegerComparator
  implements Comparator<Object>
{
  final PbAdapter adapter;

  IntegerComparator(PbAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public final int compare(Object lhs, Object rhs)
  {
    Integer left = (Integer)lhs;
    Integer right = (Integer)rhs;
    int i = 0;
    if (left != null) {
      i = left.intValue();
    }
    int j = 0;
    if (right != null) {
      j = right.intValue();
    }
    return i - j;
  }
}
