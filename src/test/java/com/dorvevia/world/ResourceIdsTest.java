/*
 * Uses reflection to check that each public field of the pinned id tables holds the same int as
 * the field of the same name in the matching R inner class.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** R's value for every name that one of the *Ids classes holds equals that class's value. */
public class ResourceIdsTest {
	/**
	 * Looks up the R inner class named by type, e.g. R$string. If there is no such class, the
	 * count is 0. Names that R lacks are skipped, so the count covers only names both share.
	 */
	private static int check(Class<?> table, String type) throws Exception {
		Class<?> rType;
		try {
			rType = Class.forName(R.class.getName() + "$" + type);
		} catch (ClassNotFoundException noneOfThisType) {
			return 0;
		}
		int checked = 0;
		for (Field field : table.getFields()) {
			Field rField;
			try {
				rField = rType.getField(field.getName());
			} catch (NoSuchFieldException absent) {
				continue;
			}
			assertEquals(table.getSimpleName() + "." + field.getName(), field.getInt(null), rField.getInt(null));
			checked++;
		}
		return checked;
	}

	@Test
	public void everyPinnedNameKeepsItsNumber() throws Exception {
		// More than 700 view ids must match, so a table that was emptied or renamed fails instead
		// of passing with nothing checked.
		assertTrue(check(ViewIds.class, "id") > 700);
		assertTrue(check(LayoutIds.class, "layout") > 0);
		assertTrue(check(ResourceIds.class, "string") > 0);
		assertTrue(check(DrawableIds.class, "drawable") > 0);
		assertTrue(check(ArrayResources.class, "array") > 0);
		// Matches for colors and dimens are not counted, but any mismatch still fails in check.
		check(ColorResources.class, "color");
		check(DimenResources.class, "dimen");
	}
}
