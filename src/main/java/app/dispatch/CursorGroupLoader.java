/*
 * Uses one captured object in two ways, depending on which callback interface is invoked. apply
 * treats it as a map and fills it from a database cursor, and b treats it as an event to hand to a
 * listener. An instance only works through the method that matches its target's real type; the
 * other method fails with a ClassCastException.
 */
package app.dispatch;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import l1.o_2;

public final class CursorGroupLoader implements n1.m_2.a_2, j9.s_2.b_2, da.b_2.b_3 {
   public final Object map;

   public CursorGroupLoader(Object target) {
      this.map = target;
   }

   @Override
   public final Object apply(Object value) {
      Map groups = (Map)this.map;
      Cursor cursor = (Cursor)value;
      y8.b_2 encoding = j9.s_2.F;

      // Reads the cursor from its current position to the end and never closes it, so the caller
      // still owns the cursor.
      while (cursor.moveToNext()) {
         long id = cursor.getLong(0);
         Set set = (Set)groups.get(id);
         // A set is created the first time an id is seen. For example, rows (7,a,b), (7,c,d) and
         // (9,e,f) leave two keys: 7 holds two entries and 9 holds one.
         if (set == null) {
            set = new HashSet<>();
            groups.put(id, set);
         }

         set.add(new j9.s_2.c_2(cursor.getString(1), cursor.getString(2), null));
      }

      // The result lives in the caller's map, not in the return value.
      return null;
   }

   @Override
   public void b(Object listener) {
      o_2 event = (o_2)this.map;
      ((l1.q0_2.d_2)listener).Z(event);
   }
}
