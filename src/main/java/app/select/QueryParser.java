/*
 * Parses a query with jsoup's own query parser and runs it against a root element, wrapping the
 * matches in this package's Elements; the static parse method is the only entry point.
 */
package app.select;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;
import org.jsoup.select.Selector;

public class QueryParser {
	private final Evaluator evaluator;
	private final Element root;

	private QueryParser(String query, Element rootElem) {
		Validate.notNull(query);
		// Trimming comes before the empty check, so a query of only whitespace is rejected as
		// well.
		query = query.trim();
		Validate.notEmpty(query);

		Validate.notNull(rootElem);
		this.evaluator = org.jsoup.select.QueryParser.parse(query);
		this.root = rootElem;
	}

	private Elements execute() {
		return new Elements(Selector.select(evaluator, root));
	}

	public static Elements parse(String query, Element root) {
		QueryParser p = new QueryParser(query, root);
		return p.execute();
	}

}
