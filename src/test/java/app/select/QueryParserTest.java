/*
 * Checks QueryParser.parse against a small parsed page: an attribute query must pick only the two
 * linked anchors and join their texts with a newline, and an empty or blank query must throw
 * IllegalArgumentException.
 */
package app.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class QueryParserTest {
	private final Document page = Jsoup.parse("<p><a href='/a'>一</a><a>no link</a><a href='/b'>二</a></p>");

	@Test
	public void selectsTheLinksOfAPage() {
		Elements links = QueryParser.parse("a[href]", page);
		assertEquals(2, links.size());
		assertEquals("一\n二", links.text());
	}

	@Test
	public void refusesAnEmptyOrBlankQuery() {
		assertThrows(IllegalArgumentException.class, () -> QueryParser.parse("", page));
		assertThrows(IllegalArgumentException.class, () -> QueryParser.parse("  ", page));
	}
}
