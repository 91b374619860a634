/*
 * Checks that the shared SessionTable instance hands out ids, finds sessions by id, drops expired
 * ones and fails on deleted ids.
 */
package org.welvalix.utility.session;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SessionTableTest
{
	@Test
	void sessionsAreKeptByIdUntilDeletedOrExpired() throws Exception
	{
		SessionTable table = SessionTable.getInstance();
		// A timeout of -1 survives deleteExpired; a timeout of 0 is gone after the short sleep
		// below.
		Session kept = new Session(-1);
		Session brief = new Session(0);
		String keptId = table.insert(kept);
		String briefId = table.insert(brief);
		// insert returns the very string the session stores as its id.
		assertSame(keptId, kept.getSessionId());
		assertSame(kept, table.get(keptId));
		table.verify(briefId);

		Thread.sleep(5);
		table.deleteExpired();
		assertNull(table.get(briefId));
		assertSame(kept, table.get(keptId));

		table.delete(keptId);
		assertThrows(SessionException.class, () -> table.verify(keptId));
		assertThrows(NullPointerException.class, () -> table.get(null));
	}
}
