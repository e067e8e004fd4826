package app.select;

import app.helper.Validate;
import app.nodes.Element;

public class QueryParser {
	private final Evaluator evaluator;
	private final Element root;

	private QueryParser(String query, Element rootElem) {
		Validate.notNull(query);
		// Trimming happens before the emptiness check, so a query of only whitespace is rejected.
		query = query.trim();
		Validate.notEmpty(query);

		Validate.notNull(rootElem);
		this.evaluator = EvaluatorParser.parse(query);
		this.root = rootElem;
	}

	private Elements execute() {
		return Selector.select(evaluator, root);
	}

	/**
	 * Builds a parser for this one query and runs it against root at once.
	 */
	public static Elements parse(String query, Element root) {
		QueryParser p = new QueryParser(query, root);
		return p.execute();
	}

}
