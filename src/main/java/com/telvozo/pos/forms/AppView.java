/*
 * Looks up a service object by name, such as DataLogicSales under its class name.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;

/** The running point of sale, handed in by whoever opens an editor: it hands out its services by name. */
public interface AppView {

	Object getBean(String name) throws BasicException;
}
