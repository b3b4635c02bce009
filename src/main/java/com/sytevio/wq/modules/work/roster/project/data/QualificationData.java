/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.sytevio.wq.modules.work.roster.project.data;

public class QualificationData {
}
