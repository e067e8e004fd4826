/*
 * Combines several jsoup evaluators so an element is selected only when each of them matches it,
 * and prints them as one space-joined selector.
 */
package app.select;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

import java.util.Arrays;
import java.util.Collection;

final class AllEvaluator extends CombiningEvaluator {
	AllEvaluator(Collection<Evaluator> evaluators) {
		super(evaluators);
	}

	AllEvaluator(Evaluator... evaluators) {
		this(Arrays.asList(evaluators));
	}

	/**
	 * Stops at the first evaluator that fails; with no evaluators the loop never runs, so every
	 * node matches.
	 */
	@Override
	public boolean matches(Element root, Element node) {
		for (Evaluator s : evaluators) {
			if (!s.matches(root, node))
				return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return StringUtil.join(evaluators, " ");
	}
}
