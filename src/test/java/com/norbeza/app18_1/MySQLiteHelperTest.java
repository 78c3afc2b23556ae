/*
 * Uses MySQLiteHelper as a key-value store: once delVal removes a key, getVal on it throws
 * CursorIndexOutOfBoundsException, while other keys keep their values.
 */
package com.norbeza.app18_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.CursorIndexOutOfBoundsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

	@Test
	public void storesGetsAndDeletesValuesByKey() {
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		db.addVal("lingua", "2");
		db.addVal("tema", "scuro");
		assertEquals("2", db.getVal("lingua"));
		db.delVal("lingua");
		assertThrows(CursorIndexOutOfBoundsException.class, () -> db.getVal("lingua"));
		assertEquals("scuro", db.getVal("tema"));
	}
}
