/*
 * Read-only contract for a work item that exposes an id, a name, an optional picture and a string
 * key.
 */
package cn.dorbetec.commonmodule.service;

public interface WorkItemProtocal {
	
	int getId();

	String getName();

	Integer getPic();

	String getKey();
}
