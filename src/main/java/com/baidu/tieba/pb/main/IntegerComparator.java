package com.baidu.tieba.pb.main;

import java.util.Comparator;

final class IntegerComparator
  implements Comparator<Object>
{
  final PbAdapter adapter;

  IntegerComparator(PbAdapter pbAdapter)
  {
    adapter = pbAdapter;
  }
  
  /**
   * Both arguments must be Integer or null. Other types throw ClassCastException.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Integer localInteger1 = (Integer)paramObject1;
    Integer localInteger2 = (Integer)paramObject2;
    int i = 0;
    // A null Integer counts as 0, so null and 0 compare equal. Order is ascending.
    if (localInteger1 != null) {
      i = localInteger1.intValue();
    }
    int j = 0;
    if (localInteger2 != null) {
      j = localInteger2.intValue();
    }
    return i - j;
  }
}
