package borland.jax.server.ui;

import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.view.ListView;

/**
 * Keeps the newest line of a list in view: when lines come or go, the list's focus moves to
 * its last line.
 */
class SelectNewElement implements VectorModelListener
{
	ListView list;

	SelectNewElement(ListView list)
	{
		this.list = list;
	}

	public void modelStructureChanged(VectorModelEvent e)
	{
		int count = list.getModel().getCount();
		if (count > 0)
			list.setSubfocus(count - 1);
	}

	public void modelContentChanged(VectorModelEvent e)
	{
	}
}
