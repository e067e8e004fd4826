package app.select;

import org.jsoup.select.Evaluator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An evaluator built from other evaluators; subclasses decide how their results combine.
 */
public abstract class CombiningEvaluator extends Evaluator {
	final ArrayList<Evaluator> evaluators;

	CombiningEvaluator(Collection<Evaluator> evaluators) {
		this.evaluators = new ArrayList<Evaluator>(evaluators);
	}
}
