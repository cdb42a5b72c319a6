// Stand-ins for the host's editor, its document and its markup model.
package com.intellij.openapi.editor.impl

class DocumentImpl(val fileName: String)

class EditorImpl(val document: DocumentImpl, val markupModel: Any)

class EditorMarkupModelImpl(val errorStripeRenderer: Any)
