/*
 * Orders HashMap rows for DestinationActivity by their "letter" entry, with blank letters first.
 */
package com.gartanor.walks.activity;

import java.util.Comparator;
import java.util.HashMap;

class LetterComparator implements Comparator {
   final DestinationActivity activity;

   LetterComparator(DestinationActivity activity) {
      this.activity = activity;
   }

   @Override
   public int compare(Object o1, Object o2) {
      return compareByLetter((HashMap<String, String>) o1, (HashMap<String, String>) o2);
   }

   // Entries whose letter is a blank sort first
   public int compareByLetter(HashMap<String, String> o1, HashMap<String, String> o2) {
      // Two blank letters compare equal. Other letters use String.compareTo, so "A" sorts before
      // "B" and "a". A row without a "letter" key throws.
      return o1.get("letter").equals(" ") ? (o2.get("letter").equals(" ") ? 0 : -1) : o2.get("letter").equals(" ") ? 1 : o1.get("letter").compareTo(o2.get("letter"));
   }
}
