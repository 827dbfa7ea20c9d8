package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** R's value for every name that one of the *Ids classes holds equals that class's value. */
public class ResourceIdsTest {
	private static int check(Class<?> table, Class<?> rType) throws Exception {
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
		assertTrue(check(ViewIds.class, R.id.class) > 700);
		assertTrue(check(LayoutIds.class, R.layout.class) > 0);
		assertTrue(check(ResourceIds.class, R.string.class) > 0);
		assertTrue(check(DrawableIds.class, R.drawable.class) > 0);
		assertTrue(check(ArrayResources.class, R.array.class) > 0);
		check(ColorResources.class, R.color.class);
		check(DimenResources.class, R.dimen.class);
	}
}
